/*
 * Poem-generator page built on PoemMenuFragment. Its config, plaza and next buttons post
 * DisplayClickEvents on the event bus, and its seven-entry action menu adds title and author
 * toggles and a "more" dialog to the base actions. The title and author are held in the inherited
 * mHeader and mAuthor. A tap draws a random value from TitleDao or AuthorDao, and a long tap lets
 * the user type one. The toggles clear a value that is set or fetch one that is missing. On the
 * first "next" tap, the menu expands once with a hint, tracked by a flag in the default
 * ValueStore.
 */
package com.bravalix.menu;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindLongClick;
import com.bravalix.application.App;
import com.bravalix.application.CrashHandler;
import com.bravalix.domain.dao.AuthorDao;
import com.bravalix.domain.dao.TitleDao;
import com.bravalix.event.type.DisplayClickEvent;
import com.bravalix.kernel.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class MakerPage extends PoemMenuFragment
        implements View.OnClickListener {

    private TitleDao titleDao = new TitleDao();
    private AuthorDao authorDao = new AuthorDao();

    @Override
    protected void onModuleCreated(com.zalvatia.b.f.AfViewer app, View contentView) {
        super.onModuleCreated(app, contentView);
        query(R.id.back_back).gone();
        query(R.id.back_title).background(R.drawable.ic_pmaker_back_menu);
    }

    @BindClick(R.id.pmaker_tv_config)
    public void onConfigClick() {
        collapseMenu();
        showPoetryOnly();
        getModuleAdbar().dismiss();
        com.zalvatia.AfFramework.eventBus().post(DisplayClickEvent.ON_CONFIG_CLICK);
    }

    @BindClick(R.id.pmaker_tv_plaza)
    public void onPLazaClick() {
        com.zalvatia.AfFramework.eventBus().post(DisplayClickEvent.ON_PLAZA_CLICK);
    }

    @BindClick(value = R.id.pmaker_tv_next, intervalTime = 200)
    public void onNextClick(View view) {
        com.zalvatia.AfFramework.eventBus().post(DisplayClickEvent.ON_NEXT_CLICK);
        // Runs after the event is posted, so the first next tap both advances and may show the
        // one-time hint.
        showTipOnce();
    }

    @Override
    protected void addMenuButtons(com.zalvatia.b.f.AfViewer app) {
        // LinkedHashMap keeps insertion order for addButtons. The first numbers 201, 200 and 202
        // are the same values onClick compares against view ids.
        Map<String, ActionItem> buttons = new LinkedHashMap<>();
        buttons.put("晒诗", new ActionItem(103, R.drawable.ic_pmaker_menu_publish, -16667411));
        buttons.put("点题", new ActionItem(201, R.drawable.ic_pmaker_menu_titler, -3394612));
        buttons.put("作者", new ActionItem(200, R.drawable.ic_pmaker_menu_author, -13261));
        buttons.put("复制", new ActionItem(104, R.drawable.ic_pmaker_menu_copy, -14572005));
        buttons.put("截图", new ActionItem(105, R.drawable.ic_pmaker_menu_screenshot, -12887656));
        buttons.put("收藏", new ActionItem(102, R.drawable.ic_pmaker_menu_tag, -13395508));
        buttons.put("更多", new ActionItem(202, R.drawable.ic_pmaker_menu_more, -43775));
        addButtons(app, buttons);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first for every click; after it, only ids 201, 200 and 202 get extra
        // handling here.
        super.onClick(view);
        int id = view.getId();
        if (201 == id) {
            toggleTitle();
        } else if (200 == id) {
            toggleAuthor();
        } else if (202 == id) {
            showMoreMenu(view);
        }
    }

    @Override
    Integer getFontSizeLevel() {
        // The font level follows the configured poetryType, which ConfigPage's type row sets to 5
        // or 7.
        return App.instance.getSettings().poetryType;
    }

    /**
     * Empties the stored title and author strings, so the next toggle fetches new ones. The menu
     * is collapsed only when it is expanded.
     */
    public void resetGenerated() {
        mHeader = "";
        mAuthor = "";
        if (isMenuExpanded()) {
            collapseMenu();
        }
    }

    private void setAuthorText(String author) {
        query(R.id.back_author).text(author);
    }

    private void setTitleText(String title) {
        query(R.id.back_titler).text(title);
    }

    private void showMoreMenu(View view) {
        final String[] items = {"分享", "截图分享"};
        com.zalvatia.AfFramework.dialog(this).showItems("更多操作", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index follows the order of items: 0 shares the poem, 1 captures and shares,
                // and any other index does nothing.
                switch (which) {
                    case 0:
                        sharePoem();
                        break;
                    case 1:
                        captureAndShare();
                        break;
                }
            }
        });
    }

    @BindLongClick(R.id.back_titler)
    public void onTvTitleLongClick() {
        com.zalvatia.AfFramework.dialog(this).showInput("输入标题", mHeader, 1, new com.zalvatia.b.AfDialogBuilder.InputListener() {
            @Override
            public boolean onInput(EditText editText, String view) {
                // Whatever the user enters, including an empty string, replaces mHeader; an empty
                // value makes the next toggleTitle fetch a random title.
                mHeader = editText.getText().toString();
                setTitleText(mHeader);
                return true;
            }
        });
    }

    @BindLongClick(R.id.back_author)
    public void onTvAuthorLongClick() {
        com.zalvatia.AfFramework.dialog(this).showInput("输入作者", mAuthor, 1, new com.zalvatia.b.AfDialogBuilder.InputListener() {
            @Override
            public boolean onInput(EditText editText, String view) {
                // Replaces mAuthor with the typed text, even when it is empty; an empty value
                // makes the next toggleAuthor fetch a random author.
                mAuthor = editText.getText().toString();
                setAuthorText(mAuthor);
                return true;
            }
        });
    }

    /**
     * 换
     */
    @BindClick(R.id.back_titler)
    public void onTvTitleClick() {
        // If generation throws, mHeader keeps its previous value. Exceptions of type
        // UserMessageException skip the crash report but still show the failure message.
        try {
            mHeader = titleDao.randomTitle();
            setTitleText(mHeader);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(e instanceof com.zalvatia.e.UserMessageException)) {
                CrashHandler.report(e,
                        "TitleDao.next");
            }
            mHost.toast("生成标题失败！");
        }
    }

    /**
     * 换
     */
    @BindClick(R.id.back_author)
    public void onTvAuthorClick() {
        // If generation throws, mAuthor keeps its previous value. Exceptions of type
        // UserMessageException skip the crash report but still show the failure message.
        try {
            mAuthor = authorDao.randomAuthor();
            setAuthorText(mAuthor);
        } catch (Exception e) {
            e.printStackTrace();
            if (!(e instanceof com.zalvatia.e.UserMessageException)) {
                CrashHandler.report(e,
                        "AuthorDao.next");
            }
            mHost.toast("生成诗人失败！");
        }
    }

    /**
     * 删除
     */
    private void toggleAuthor() {
        // A non-empty author is removed. An empty or null author triggers a random pick and then a
        // hint dialog shown through showOnce under the key onAuthorChick.
        if (!TextUtils.isEmpty(mAuthor)) {
            mAuthor = "";
            setAuthorText("");
        } else {
            onTvAuthorClick();
            com.zalvatia.AfFramework.dialog(mHost).showOnce("onAuthorChick",
                    "提示", "点击作者可以切换，长按可以自定义");
        }
    }

    /**
     * 删除
     */
    private void toggleTitle() {
        // Same pattern as toggleAuthor: clears a set title, or otherwise fetches a random one and
        // shows a hint under the key onTitleChick.
        if (!TextUtils.isEmpty(mHeader)) {
            mHeader = "";
            this.setTitleText("");
        } else {
            onTvTitleClick();
            com.zalvatia.AfFramework.dialog(mHost).showOnce("onTitleChick",
                    "提示", "点击标题可以切换，长按可以自定义");
        }
    }

    public void showTipOnce() {
        com.zalvatia.b.ValueStore store = com.zalvatia.AfFramework.defaultStore();
        // The flag defaults to false and is stored before the menu expands, so the hint and the
        // expansion happen only while the flag is still unset.
        if (!store.getOrDefault("40789403142050904102", false)) {
            store.set("40789403142050904102", true);
            expandMenu();
            mHost.toast("有满意的诗句可以点击左下角的按钮复制、分享、截图、收藏噢~");
        }
    }

}
