/*
 * Lists saved poems in a multi-choice list and, on a tap, slides a horizontal frame over to a
 * panel showing one poem, whose back and next buttons step through the same list. The list is
 * loaded once from PoetryDao ordered by "RegDate desc" and is shared by the adapter and the panel
 * through the position index. A SmoothScroller drives each slide by calling onScrolling, which
 * scrolls the frame, and onScrollFinish clears it. onClick and onBackKeyPressed use showingList
 * and scroller to choose between sliding back and finishing. Menu item 20 starts multi-choice and
 * item 10 asks before deleting the selected poems.
 */
package com.bravalix;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.activity.CloudActivity;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.layoutbind.AfSelectorTitlebar;
import com.zalvatia.layoutbind.SelectorBottomBar;
import com.zalvatia.layoutbind.SelectorBottomBarImpl;
import com.zalvatia.scroll.ScrollerListener;
import com.zalvatia.scroll.SmoothScroller;
import com.zalvatia.view.multichoice.AfMultiChoiceAdapter;
import com.zalvatia.view.multichoice.AfMultiChoiceListView;
import com.zalvatia.widget.menu.OnMenuItemListener;
import com.bravalix.dao.PoetryDao;
import com.bravalix.entity.Poetry;
import com.bravalix.kernel.R;
import com.bravalix.layoutbind.AboutPresenter;
import com.bravalix.layoutbind.ActionBar;
import com.bravalix.layoutbind.ActionTitleBar;
import com.bravalix.layoutbind.PoetryPanel;
import com.bravalix.layoutbind.SutraPanelBase;
import com.bravalix.view.LayoutStyler;

import java.util.List;

public class TagedActivity extends CloudActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollerListener, OnMenuItemListener 
{

	private ActionBar actionBar;
	private AfSelectorTitlebar selectorBar;
	private SelectorBottomBar menuBar;
	private SutraPanelBase poetryView;
	private AfMultiChoiceListView listView;
	private TextView noTagView;
	private LinearLayout frameList;
	/**
	 * Loaded poems; position always indexes into this list, so it must not be emptied while the
	 * panel is shown.
	 */
	List<Poetry> poetrys;
	/**
	 * Non-null while a slide is running; onClick treats a running slide as "not on the list" and
	 * slides back instead of finishing.
	 */
	private SmoothScroller scroller;
	private int position = 0;
	/**
	 * True while the list side of the frame is in view, false once an item has been opened.
	 */
	private boolean showingList = true;
	private AboutPresenter loader;
	private View contentView;
	/**
	 * Stays null when no poems were loaded, which onClick, onMenuItemClick and onBackKeyPressed
	 * check before using it.
	 */
	AfMultiChoiceAdapter<Poetry> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState, AfIntent intent)
			throws AfToastException {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.layout_taged);
		LayoutStyler.apply(findViewById(R.id.taged_framelist));
		poetryView = new PoetryPanel(this, 1);
		listView = findView(R.id.taged_listview, AfMultiChoiceListView.class);
		noTagView = (TextView) findView(R.id.taged_notag);
		frameList  = (LinearLayout) findView(R.id.taged_framelist);
		// The panel is what gets resized to the frame width before each slide so that it fills the
		// view once scrolled to.
		contentView =  poetryView;
		actionBar = new ActionBar(this);
		actionBar.setTitle(R.string.title_activity_taged);
		// Id 20 is matched in onMenuItemClick to start multi-choice; id 10 below is the delete
		// action on both selector bars.
		actionBar.addMenuItem("选择", 20);
		actionBar.setBackgroundAlpha(75);
		selectorBar = new ActionTitleBar(this);
		menuBar= new SelectorBottomBarImpl(this);
		// Both the title selector and the bottom bar are handed to the list view, so either can
		// carry the delete item.
		listView.setSelector(selectorBar);
		listView.setSelector(menuBar);
		selectorBar.addMenuItem("删除", 10);
		selectorBar.setMenuItemListener(this);
		actionBar.setMenuItemListener(this);
		menuBar.addMenuItem(10, SelectorBottomBarImpl.ICON_DELETE, "删除");
		menuBar.setMenuItemListener(this);
		// The go-back button routes to onClick, the same path as the panel's back action.
		actionBar.setOnGoBackListener(this);
		poetrys = new PoetryDao(this).getList("RegDate desc");
		// With no poems, only the empty notice shows, no adapter or item listener is set, and
		// adapter stays null.
		if(poetrys.size() == 0){
			noTagView.setVisibility(View.VISIBLE);
		}else{
			adapter =  new PoetryAdapter(this,poetrys);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
				actionBar.setFunction(1);
		}
		loader = new AboutPresenter(this);
	}
	@Override
	public void onQueryChanged() {
		super.onQueryChanged();
		poetryView.bindBackground();
		poetryView.bindFont();
		poetryView.bindTextSize(); 
		poetryView.bindTextColor();
		poetryView.bindLayout();
		loader.bindBackground();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int listPosition) {
		// The list position is mapped through getDataIndex before being used as an index into
		// poetrys.
		position = listView.getDataIndex(listPosition);
		showingList  = false;
		actionBar.setFunction(0);
		showCurrentPoetry();
		// slide the frame over to the poetry panel
		int width = frameList.getWidth();
		ViewGroup.LayoutParams param = contentView.getLayoutParams();
  		param.width = width;
  		contentView.setLayoutParams(param);
  		scroller = new SmoothScroller(this, 0, width, 300);
  		scroller.start();
	}

	@Override
	public void onClick(View v) {
		poetryView.hideMenu();
		// Finishes only when the list is showing and no slide is in progress; otherwise it slides
		// back from the current scroll offset to 0.
		if(showingList && scroller == null){
			getActivity().finish();
		}else{
			// slide back to the list
			showingList = true;
			// Function 1 is restored only when a list exists, matching onCreate.
			if (adapter != null && Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
				actionBar.setFunction(1);
			int scrollx = frameList.getScrollX();
			scroller = new SmoothScroller(this, scrollx, 0, 300);
			scroller.setInterpolator(new DecelerateInterpolator());
	  		scroller.start();
		}
	}
	@Override
	public void onScrollStart(int x, int y) {
		
	}

	@Override
	public boolean onScrolling(int x, float velocityX, int scaledTouchSlop, int frameWidth) {
		// Each scroller step moves the frame horizontally to x; returning true keeps the step
		// accepted.
		frameList.scrollTo(x, 0);
		return true;
	}

	@Override
	public void onScrollFinish(int x, int y) {
		// Clearing this is what lets the next onClick finish the activity from the list.
		scroller = null;
	}

	protected void showCurrentPoetry(){
		poetryView.setData(poetrys.get(position));
	}

	public void onBackClick(View v){
		// Example: at position 0 the toast shows and the same poem stays; the menu is hidden in
		// either case.
		if( position <= 0 ){
			toast("没有了");
		}else{
			position--;
			showCurrentPoetry();
		}
		if (poetryView.isMenuVisible()) {
			poetryView.hideMenu();
		}
	}
	public void onNextClick(View v){
		// Example: with 5 poems, position 4 is the last, so the toast shows and nothing moves.
		if( position >= poetrys.size() - 1 ){
			toast("没有了");
		}else{
			position++;
			showCurrentPoetry();
		}
		if (poetryView.isMenuVisible()) {
			poetryView.hideMenu();
		}
	}
	@Override
	public boolean onMenuItemClick(MenuItem item){
		// Menu actions do nothing when the list was empty; the method always returns false.
		if (adapter != null){
			if(20 == item.getItemId()){
				adapter.beginMultiChoice();
			}else if(10 == item.getItemId()){
				List<Poetry> selected = adapter.getSelectedItems();
				// The confirm dialog is only shown when at least one poem is selected, and
				// DeleteListener receives that same selection.
				if(selected.size() > 0){
					showDialog("提问", "确定要删除"+selected.size()+"个对象吗？", "删除", new DeleteListener(this, selected), "取消", null);
				}
			}
		}
		return false;
	}
	

	@Override
	protected boolean onBackKeyPressed() {
		poetryView.hideMenu();
		if( adapter != null && adapter.isMultiChoiceMode()){
			adapter.closeMultiChoice();
			return true;
		}
		if(!showingList){
			onClick(null);
			return true;
		}
		return super.onBackKeyPressed();
	}
}
