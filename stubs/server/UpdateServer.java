// Stand-in for the update service at http://203.0.113.6:80/UpdateService/ that
// UpdateVersionService asks for project Poetry: VersionServlet?PARAMETER_OPTYPE=apk (one line, the
// latest version), VersionServlet?PARAMETER_OPTYPE=apktxt&PARAMETER_VERSION=<v> (what the latest
// version brings) and the apk files Projects/Poetry/apk/<v>.apk and apk/last/Poetry.apk (a small
// zip holding version.txt). OutsideServers.setUpdate sets the latest version; it starts at the
// app's own, 1.0.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateServer implements OutsideServers.Route {

    private static final Pattern APK = Pattern.compile("/UpdateService/Projects/Poetry/apk/(last/Poetry|[\\w.]+)\\.apk");

    static volatile String version = "1.0";
    static volatile String detail = "";

    @Override
    public OutsideServers.Reply answer(String path, Map<String, String> query) throws IOException {
        Matcher apk = APK.matcher(path);
        String latest = version;
        if (path.equals("/UpdateService/VersionServlet") && "Poetry".equals(query.get("PARAMETER_PROJECT"))
                && "apk".equals(query.get("PARAMETER_OPTYPE"))) {
            return OutsideServers.Reply.text(200, "text/plain; charset=utf-8", latest + "\n");
        } else if (path.equals("/UpdateService/VersionServlet") && "Poetry".equals(query.get("PARAMETER_PROJECT"))
                && "apktxt".equals(query.get("PARAMETER_OPTYPE"))) {
            return OutsideServers.Reply.text(200, "text/plain; charset=utf-8", detail);
        } else if (apk.matches()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((apk.group(1).equals("last/Poetry") ? latest : apk.group(1)).getBytes("UTF-8"));
            }
            return new OutsideServers.Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
        } else {
            return OutsideServers.Reply.missing();
        }
    }
}
