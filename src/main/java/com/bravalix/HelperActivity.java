/*
 * Shows a help screen. The activity lays out a list backed by HelperAdapter, adds a translucent,
 * titled action bar and keeps an AboutPresenter that is refreshed whenever the query changes. The
 * static getHelpItems builds the help entries: four fixed topics, plus two about-entries that are
 * added only when AdvertManager reports it is not hidden. The texts of those two entries are
 * decrypted with StringCipher and filled in with the app name. onCreate must run before
 * onQueryChanged, since the refresh uses the presenter created there.
 */
package com.bravalix;

import android.os.Bundle;
import android.widget.ListView;

import com.andadvert.util.StringCipher;
import com.dorsania.activity.CloudActivity;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.bravalix.ui.ActionBar;
import com.bravalix.ui.AboutPresenter;
import com.bravalix.kernel.R;

import java.util.ArrayList;
import java.util.List;

public class HelperActivity extends CloudActivity {

    private ListView helperListView;

    private ActionBar actionBar;

    private AboutPresenter helpController;

    @Override
    protected void onCreate(Bundle bundle, AfIntent intent) throws AfToastException {
        // The base setup runs first. The layout is set next so that findView can locate the list,
        // so the list lookup depends on that layout containing R.id.helper_listview.
        super.onCreate(bundle, intent);
        this.setContentView(R.layout.layout_helper);
        this.helperListView = (ListView) this.findView(R.id.helper_listview);
        this.helperListView.setAdapter(new HelperAdapter(this));
        this.actionBar = new ActionBar(this);
        this.actionBar.setTitle("用户帮助");
        // The title is a fixed Chinese string meaning user help, and the partial alpha of 75 lets
        // the content show through the bar.
        this.actionBar.setBackgroundAlpha(75);

        // The presenter is created last and kept in a field because onQueryChanged refreshes it
        // each time the query changes.
        this.helpController = new AboutPresenter(this);
    }

    @Override
    public void onQueryChanged() {
        super.onQueryChanged();

        // The about content is refreshed after the base class has handled the change, using the
        // presenter built in onCreate.
        this.helpController.refresh();

    }

    /**
     * A new list is built on every call, so callers may change it freely. The order is fixed: uses
     * of the software, meaning of the verses, rhyming, copying, then the two optional
     * about-entries. That gives 4 items when adverts are hidden and 6 otherwise.
     */
    public static List<HelpItem> getHelpItems() {
        // Double-brace initialisation creates an anonymous ArrayList subclass whose instance block
        // adds the fixed entries. Because the method is static, the list holds no reference to an
        // activity.
        ArrayList<HelpItem> helpItems = new ArrayList<HelpItem>() {{
            add(new HelpItem("软件用途",
                    "1.祝福短信\r\n" +
                            "    这是我们比较推荐的使用用途，每到节假日或者朋友生日，使用元旦快乐或者生日快乐做成藏头诗发给好友，可以使朋友有意外的惊喜哟！\r\n" +
                            "2.预言专家\r\n" +
                            "    这个用途也不错，比如网上常出现的说是李白早就预言到世界末日，世界杯夺冠，日本地震，马航失联等等藏头诗都是软件生成的！\r\n" +
                            "3.整蛊专家\r\n" +
                            "    在和朋友聊QQ的时候不断的把自己要说的语句弄成藏头诗发过去，想必也是很刺激的吧，嘿嘿！\r\n" +
                            "4.爱情表白\r\n" +
                            "    这个用途嘛，我们是不太推荐的，使用了我们软件的朋友也知道，生成的诗句缺乏感情色彩（毕竟是机器计算得出嘛~），不过为此我们特意添加了《经典藏头诗》模块，里面各种类型具有感情色彩藏头诗都有，也有很多关于爱情的表白诗~~"));
            add(new HelpItem("关于诗意",
                    "    很多朋友是在使用生成藏头诗之后发现很难理解诗意，希望我们能添加诗意解释功能。这是目前我们无法解决的问题，机器生成藏头诗没有融入感情，只是运用复杂的逻辑将古调韵味的诗词完成指定的藏头诗生成。因此生成的诗句是前无古人后无来者，所以没有标准的诗意~"));
            add(new HelpItem("押韵方法",
                    "    藏头诗选项有：内容、位置、类型、押韵。想必最难理解的是押韵吧，在这里给大家讲解一下押韵：\r\n\r\n押韵解释\r\n" +
                            "    诗句的最后一个字押韵，使得诗句读起来顺口。\r\n" +
                            "双句一押\r\n" +
                            "    就是两句押韵一次，比如是六句的五言诗，那么2-1句一个押韵，3-4句押一个韵，5-6句押一个韵。\r\n" +
                            "双句押韵\r\n" +
                            "    以双句为单位押韵，比如是八句的七言诗，2-4句一个押韵，6-8句一个押韵\r\n" +
                            "，1、3、5、7不押韵。\r\n" +
                            "一三四押（全句押韵）\r\n" +
                            "    以单句为单位押韵，比如是四句的五言诗，1-2-3-4都押一个韵。\r\n" +
                            "注意事项\r\n" +
                            "    1.藏尾藏头诗是不押韵的。\r\n" +
                            "    2.押韵不一定能完全符合标准，只是尽量押韵，要看诗句和诗意，但是还是保证80%能押韵。\r\n"));
            add(new HelpItem("复制方法",
                    "    还是有少部分朋友使用我们的软件之后说没有复制功能哟。但是其实我们的软件不止只有复制功能，还有分享、截图、收藏等功能哟！具体操作就是在生成藏头诗后的页面左下角有个圆形按钮，点他呀！，呵呵，然后就会弹出五个功能按钮，从上到下的功能分别是：复制、分享、截图、截图并分享、收藏。"));
        }};
        // The two about-entries depend on the advert manager's hidden flag, so when it is hidden
        // only the four fixed topics are returned.
        if (!com.andadvert.AdvertManager.getInstance().isHidden()) {
            // The app name is read once and reused for both titles and all format arguments.
            String appName = com.andadvert.AdvertManager.getInstance().getAppName();
            // the "about" texts are stored encrypted and decrypted at runtime
            String content = String.format(StringCipher.decrypt(
                    "adc0c8a9f42243dab8753961a623b6f6f998c16a86d6ca6c8fc1cae81a3ea103f61361d13088bd94af0bdca6f425dc3ae45fdaa792cfb0064e32aa1a07eca9224dffeccd46ccce0156534b55e8a59c675d9006c78727083af7df40b7f1629cca35f0d2dde13b5d78aad37e863c4f8ca229d4912e3bec8442e047488f96c79e6b3da12a8e31aaf2c97afa2ec3aeb35829c32d5eb49e9b3af2e47108f2a35c4627e72f2ac691023a25b30581305c497e8d3b5db332975d47d130608ea9b6c36351cf8ce80110eda0e0b6b2e1838898c35fd3559a7d1744fee22eb4039a395f653028c2d4ff9c481e5732ff538daeb2a300a692d70ca7a0ccc0fc14eefe6d16d67d91d22a84c3c2eb91c4269f3fa8c908d96a84453a4482cd0bb69369ad349b75998626aa3eeb9b5898a55ea8eabc3e1d4f122af85f20f097ceaa2bd2327d528a0f648868890f2f32fc24881968884333add7e90c933fcae2154e91ba3acc78fee8c7615b5c0bebab5a"
            ), appName, appName, appName, appName, appName, appName, appName);
            // content comes from a decrypted template formatted with seven copies of appName.
            // String.format ignores surplus arguments but throws if the template asks for more
            // than it is given.
            helpItems.add(new HelpItem("关于" + appName, content));
            // The title of this entry uses StringCipher.getName() rather than the app name, while
            // its template receives appName once.
            helpItems.add(new HelpItem("关于" + StringCipher.getName(), String.format(StringCipher.decrypt(
                    "691aceac2aef394707f5f2380ca2545ade18a7b1629590387c25087f421de0764c5026b2f568028bc56e90ad151494e412c553bbb80f77b7548a44d470e87a7bbf663830d85ad636adfc3a10ca2b24f3369ba25ac3e4d36f38831f3c936ee1e5ae7d1eb7733dfa9349bb4d07e1f50c34ee74dda3a604c5c8fbb51bc14fb81bf20509e80806c13f3fac29e8753fe16561239ebf6d6e827da6443a92b91fe19c7318299402cace2c1b318b9fed7e0006c4af1d05870c7609e8c2b8922f5bb0b86cb56346b715385c320a4bfe332ecf1af267a3fb2a6be774ce18ba5b6bda985ff6a1ca24ff0af1dfb8c8d611edf41e3b51d0b218201fb5a89ed336646720057b297716dab2bfacf14154ac689d0cfdf319965fc237496a0bd31e8dbed6e1db24853bca3c03ab6ec40738118bfc2f82d9f4c6c349aebedad7476cbb017e14bc90af536b7803e89fda2f3be0f64495e58f599df88a9d43fe06a44d1755600c9d721f9d9b78bc7389849ea5276d716fec5a89427616d18bedaf2fc640cbcfefe62729f10eaa0f6bfee3d89199a240c036aabb0c94a1f060ebf37a392a19203c93c5888c0102c92a820b9acc54685166615ec5d0e8065929c38911e5dc6059e09c5cbbca3f5928f2f54237c471db7f982419cd7b21092e452e3f4142aafd6898811ddebc7d7c8104f185c949c64561d74975034567e67e523ae3cc871a46d1012d6fc8a36beb0f1a5de69f6324ac78d1893b3c08646cb2e87512c5226c0d5f9ab7c8b85023933eee302c0a160edcd610a34d21"
            ), appName)));
        }

        return helpItems;

    }
}
