/*
 * Shows a single-page list of sponsor offers and asks the user to confirm before downloading one.
 * loadItems fetches the offers from the shared PointManager, retrying while the list is empty.
 * Each row's download button calls onItemClick with index -1, which opens a confirm dialog. The
 * dialog's buttons reach startDownload or cancelDownload through the listener classes, and both
 * outcomes post a StatusEvent on the framework event bus.
 */
package com.l.stream.advert;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.AfFramework;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.b.ListPaging;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.b.ItemsFragment;
import com.app.R;
import com.app.stream.PoemPresenter;
import com.l.stream.event.StatusEvent;
import com.points.PointManager;
import com.points.model.Sponsor;
import com.points.util.NetworkUtil;
import com.points.util.TextCipher;

import java.util.List;

@ItemsSinglePage
@StatusBarPaddingType(Toolbar.class)
public class AdvertFragment extends ItemsFragment<Sponsor> {

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Sponsor> newItemViewer(int viewType) {
        // Each row gets an AdvertItemAdapter that keeps this fragment, so its button can call back
        // into onItemClick.
        return new AdvertItemAdapter(this,R.layout.wa_listitem_advpoetry);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.wa_layout_advattract,container, false);
    }

    @Nullable
    @Override
    public List<Sponsor> loadItems(@Nullable ListPaging page) {
        try {
            PointManager manager = PointManager.getInstance();
            List<Sponsor> adverts = manager.loadAdverts(getActivity());
            int index = 0;
            // index++ is tested before the emptiness check, so the body runs for index 0 to 4.
            // That gives at most five retries one second apart and six loads in all, blocking the
            // calling thread for about five seconds when nothing arrives.
            while (index++ < 5 && (adverts == null || adverts.size() == 0)){
                Thread.sleep(1000);
                adverts = manager.loadAdverts(getActivity());
            }
            return adverts;
        } catch (Throwable e) {
            // Any failure, including an interrupted sleep, is rethrown unchanged without being
            // wrapped, so loadItems declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onItemClick(Sponsor advert, int index) {
        // Index -1 marks a tap on a row's download button and always proceeds. Any other index
        // proceeds only when networkAccessible returns 1.
        if (index != -1 && NetworkUtil.networkAccessible(getContext()) != 1) {
            return;
        }
        PointManager manager = PointManager.getInstance();
        DialogInterface.OnClickListener ok = DownloadClickListener.create(this, advert);
        DialogInterface.OnClickListener cancel = CancelClickListener.getInstance();
        // When the manager is disabled, the prompt leaves out the points text. Otherwise it
        // appends a decoded phrase followed by the currency name from getPointName.
        if (manager.isDisabled()) {
            AfFramework.dialog(getContext()).show("温馨提示",
                    String.format("确定下载%s吗？", advert.title),
                    "下载", ok, "取消", cancel);
        } else {
            AfFramework.dialog(getContext()).show("温馨提示",
                    String.format("确定下载%s吗？", advert.title)
                            + TextCipher.decode("148f22dd2efbc20caece145c579fa73a1f0b1f5b4a3a253bc4d14f07eefddddaaf54e072b15f08d342895d73bee55f0cf4e83a7fb6456b5ed3d0177ffa1409cb1f6980e529583c25d7b9bf35aaecc003733579698944d66a11daa275a6089761ae77896fd89eadce3f029c24c241eb9e5352d4ea3e34a3f890aa0178d1c0f2a5d06572e3d7f5c1c7")
                            + manager.getPointName(),
                    "下载", ok, "取消", cancel);
        }
    }

    /**
     * Called from the dialog's confirm button. It records the download with the manager, hands the
     * offer to PoemPresenter, then posts the tracking event.
     */
    protected void startDownload(Sponsor advert) {
        PointManager.getInstance().recordDownload(getActivity(), advert);
        PoemPresenter.show(advert);
        AfFramework.eventBus().post(new StatusEvent("wp_point_main_donwload"));
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so CancelClickListener can forward to
     * it. Both arguments are ignored.
     */
    static void cancelDownload(DialogInterface dlg, int which) {
        AfFramework.eventBus().post(new StatusEvent("wp_donwload_cancel_main"));
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
