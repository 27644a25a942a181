/*
 * Shows a loading screen titled with the current point name while an AdvAttractTask runs, and lets
 * the user download advertised apps that count toward points. The advert manager is told of this
 * activity's creation and destruction around the base lifecycle. Back presses are timed so that
 * onPause can tell a pause caused by leaving from other pauses.
 */
package com.beltatro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.andadvert.model.AdCustom;
import com.zalvatia.activity.AfActivity;
import com.zalvatia.application.AfApplication;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.layoutbind.DefaultLoading;
import com.zalvatia.layoutbind.DefaultTitleBar;
import com.zalvatia.layoutbind.FrameSelector;
import com.zalvatia.layoutbind.LoadingModule;
import com.wpadvert.AdvertIds;
import com.wpadvert.AdvertLayouts;

public class AdvAttractActivity extends AfActivity implements View.OnClickListener
{
	ListView listView = null;
	AdvAttractAdapter adapter = null;
	private com.zalvatia.layoutbind.TitleBar titleBar = null;
	private LoadingModule loadingView = null;
	FrameSelector loadingFrame = null;
	@Override
	protected void onCreate(Bundle savedInstanceState,AfIntent intent) throws AfToastException
	{
		// Runs before super.onCreate, so the advert manager knows the activity before the base
		// setup runs.
		com.andadvert.AdvertManager.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState,intent);
		setContentView(AdvertLayouts.wa_layout_advattract);
		listView = (ListView) findView(AdvertIds.advattract_list);
		String pointName = com.beltatro.core.AttractManager.getInstance().getName();
		titleBar = new DefaultTitleBar(this);
		titleBar.setTitle("免费"+pointName);
		titleBar.setOnGoBackListener(this);
		loadingView = new DefaultLoading(this);
		loadingView.setText("正在加载");
		loadingFrame = new FrameSelector(this, AdvertIds.advattract_frame);
		// The loading view sits in the frame until the posted task changes it.
		loadingFrame.show(loadingView);
		postTask(new AdvAttractTask(this));
	}
	
	@Override
	public void onClick(View v)
	{
		if (v != null)
		{
			if (v.getId() == titleBar.getBtGoBackId())
			{
				// Finishes directly only when the back handling did not consume the press.
				if (!onBackKeyPressed())
				{
					finish();
				}
			}
		}
	}
	@Override
	protected boolean onBackKeyPressed()
	{
		// This is the only place lastBackPressTime is written.
		lastBackPressTime = System.currentTimeMillis();
		int pionts = com.wpadvert.kernel.PointManager.getPoints();
		com.beltatro.core.AttractManager.getInstance().getName();
		if(pionts < 100 && com.wpadvert.kernel.PointManager.isEnabled() && adapter != null && adapter.getCount() > 1){
		}
		return super.onBackKeyPressed();
	}
	
	/**
	 * Logs the download event, starts the download of ad.Id, refreshes the kernel, then credits
	 * points for the ad.
	 */
	protected void downloadAd(AdCustom ad)
	{
		com.zalvatia.application.AfApplication.getApp().onEvent("wp_point_attract_donwload");
		com.wpadvert.kernel.AdvertKernel.getInstance(getActivity()).download(getActivity(), ad.Id);
		com.beltatro.kernel.AttractKernel.update();
		com.wpadvert.kernel.PointManager.onDownload(ad);
	}
	


	@Override
	protected void onPause()
	{
		super.onPause();
		// skip the notification when the pause follows a back press within a second
		if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
			AfApplication.getApp().notifyPause(this);
		}
	}

	private long lastBackPressTime = 0;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.andadvert.AdvertManager.getInstance().onActivityDestroy(this);
	}
}
