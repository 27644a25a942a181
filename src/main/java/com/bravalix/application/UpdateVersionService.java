/*
 * Supplies the latest version information to the framework's update check. fetchLatest combines
 * three lookups: version, download URL and description. Each lookup uses the value stored by
 * UpdateChecker when present; otherwise it POSTs to versionUrl with operation and project query
 * parameters, or builds the URL from baseUrl. The version must be resolved first because the URL
 * and description depend on it.
 */
package com.bravalix.application;

import com.zalvatia.model.ServiceVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionService extends com.zalvatia.c.UpdateCheckService {
    protected static String baseUrl = "http://203.0.113.6:80/UpdateService";
    protected static String versionUrl = "http://203.0.113.6:80/UpdateService/VersionServlet";
    /**
     * The project name appears both in query parameters and in APK paths.
     */
    protected static String projectName = "Poetry";

    @Override
    protected ServiceVersion fetchLatest(final String version) throws IOException {
        // The instance initializer fills the fields in order, and serviceVersion comes first
        // because the other two are computed from it.
        return new ServiceVersion() {{
            serviceVersion = fetchLatestVersion();
            downloadUrl = getDownloadUrl(serviceVersion);
            updateDscribe = fetchUpdateDetail(serviceVersion);
        }};
    }

    public static String getApkUrl() {
        // With project "Poetry" this yields baseUrl plus "/Projects/Poetry/apk/last/Poetry.apk".
        return baseUrl + "/Projects/" + projectName + "/apk/last/" + projectName + ".apk";
    }

    public static String fetchLatestVersion() throws IOException {

        String latestVersion = "";

        String updateVersion = UpdateChecker.getUpdateVersion();

        // The server is asked only when UpdateChecker holds no version.
        if (updateVersion == null || updateVersion.length() <= 0) {

            String url = versionUrl + "?PARAMETER_OPTYPE=apk&PARAMETER_PROJECT=" + projectName;

            URL serverUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
            //允许输入流
            conn.setDoInput(true);
            //允许输出流
            conn.setDoOutput(true);
            //不允许使用缓存
            conn.setUseCaches(false);
            //请求方式
            conn.setRequestMethod("POST");
            //设置编码格式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The parameters travel in the query string; nothing is written to the request body
            // here.
            String boundary = "******";
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // The connection is disconnected even when reading fails, and the IOException still
            // reaches the caller.
            try {
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader reader = new BufferedReader(isr);
                // Only the first response line is taken as the version; an empty response makes
                // readLine return null.
                latestVersion = reader.readLine();
            } finally {
                // also closes the response stream
                conn.disconnect();
            }
        } else {
            latestVersion = updateVersion;
        }

        return latestVersion;
    }

    public static String fetchUpdateDetail(String version) throws IOException {
        String updateDetail = UpdateChecker.getUpdateDetail();

        String detail = "";

        if (updateDetail == null || updateDetail.length() <= 0) {

            // For version "1.2" the query is
            // ?PARAMETER_OPTYPE=apktxt&PARAMETER_VERSION=1.2&PARAMETER_PROJECT=Poetry, with the
            // version inserted as given.
            String url = versionUrl + "?PARAMETER_OPTYPE=apktxt&PARAMETER_VERSION=" + version +
                    "&PARAMETER_PROJECT=" + projectName;

            URL serverUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
            //允许输入流
            conn.setDoInput(true);
            //允许输出流
            conn.setDoOutput(true);
            //不允许使用缓存
            conn.setUseCaches(false);
            //请求方式
            conn.setRequestMethod("POST");
            //设置编码格式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            String boundary = "******";
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            try {
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                // 读取完整的响应内容
                StringBuilder builder = new StringBuilder();
                char[] input = new char[1024];
                int count;
                // Reads the whole body in chunks of up to 1024 characters, unlike the version
                // lookup, which takes one line.
                while ((count = isr.read(input)) != -1) {
                    builder.append(input, 0, count);
                }
                detail = builder.toString();
            } finally {
                conn.disconnect();
            }
        } else {
            detail = updateDetail;
        }

        return detail;
    }

    public static String getDownloadUrl(String version) {
        String updateUrl = UpdateChecker.getUpdateUrl();
        if (updateUrl == null || updateUrl.length() <= 0) {
            // With version "1.2" this yields baseUrl plus "/Projects/Poetry/apk/1.2.apk"; it is
            // used only when UpdateChecker holds no URL.
            return baseUrl + "/Projects/" + projectName + "/apk/" + version + ".apk";
        } else {
            return updateUrl;
        }
    }

}
