/*
 * Shows one page per PoemType, read ordered by ID, inside a MaterialViewPager whose adapter also
 * supplies each page's header design. Each page is a SutraListFragment that receives the type ID
 * under "EXTRA_DATA". It loads that type's poems into a two-column staggered grid whose first row
 * sits below the pager header. It fills the grid out to eight cells and opens SutraViewerFragment
 * at the tapped position. Header colors and images cycle by position modulo their array lengths.
 */
package com.bravalix.screenshot;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.pager.items.ItemsViewerOnly;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.bravalix.application.FontService;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.domain.dao.TypeDao;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.Poem;
import com.bravalix.poem.model.PoemType;

import java.util.List;

@BindLayout(R.layout.fragment_sutra_poetry_stream)
@StatusBarTranslucent()
public class SutraPagerFragment extends com.valnora.b.ApFragment {

    @BindView
    private MaterialViewPager mViewPager;
    private SutraPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This assigns the outer TypeDao field declared at the end of the class, not the PoemDao
        // of the same name inside SutraListFragment.
        sutraDao = new TypeDao(getContext());
        List<PoemType> sutraTypes = sutraDao.listAll("ID");
        pagerAdapter = new SutraPagerAdapter(getChildFragmentManager(), sutraTypes);
        mViewPager.getViewPager().setAdapter(pagerAdapter);
        // The tab strip reads the pager's adapter when it is attached, so setAdapter has to run
        // first.
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
        // The adapter doubles as the listener, so each page's header comes from getHeaderDesign.
        mViewPager.setMaterialViewPagerListener(pagerAdapter);
    }

    //region Fragment

    @ItemsSinglePage
    @ItemsViewerOnly
    public static class SutraListFragment extends com.valnora.b.ItemsFragment<Poem> {
        //region ID
        @InjectExtra("EXTRA_DATA")
        int TypeId = -1;
        //endregion

        PoemDao sutraDao;
        @BindView
        RecyclerView mRecyclerView;

        @Override
        public void onViewCreated() {
            // Two vertical columns.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            // The decoration links the grid to the pager header's scrolling and pushes the first
            // row down so it clears the header.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                // Guards the one-time registerRecyclerView call so it runs on the first offset query only, not
                // once per cell.
                boolean mInitial = false;

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                    Context context = parent.getContext();
                    if (!mInitial) {
                        com.github.florent37.materialviewpager.MaterialViewPagerHelper.registerRecyclerView(context, parent);
                        mInitial = true;
                    }
                    // When the helper returns no animator for this context, no top offset is added
                    // and the first row starts at the top.
                    com.github.florent37.materialviewpager.MaterialViewPagerAnimator setting = com.github.florent37.materialviewpager.MaterialViewPagerHelper.getAnimator(context);
                    if (setting != null) {
                        // the first row of both columns starts below the pager header
                        if (holder.getAdapterPosition() < 2) {
                            // For example, a header height of 200 gives 220 dp, converted to
                            // pixels and rounded; positions 0 and 1 are the two column heads.
                            outRect.top = Math.round(com.github.florent37.materialviewpager.Utils.dpToPx(setting.getHeaderHeight() + 20, context));
                        }
                    }
                }
            });

            // loadItems(paging) reads sutraDao, so loading must not start before this assignment.
            sutraDao = new PoemDao(getContext());
            super.onViewCreated();
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            return com.zalvatia.AfFramework.query(new RecyclerView(inflater.getContext())).getView(new int[0]);
        }

        @Nullable
        @Override
        public List<Poem> loadItems(com.zalvatia.b.ListPaging paging) {
            // Paging is ignored: each call returns every poem of TypeId ordered by ID. initColumn
            // runs on each poem because onBinding scales text by poem.column.
            List<Poem> poems = sutraDao.listWhere("TID=" + TypeId, "ID");
            for (Poem poem : poems) {
                poem.initColumn();
            }
            return poems;
        }

        @Override
        public void onItemClick(Poem item, int position) {
            // The viewer reloads the list with the same TID filter and ID order, so the tapped
            // position selects the same poem there.
            startFragment(SutraViewerFragment.class, "EXTRA_DATA", TypeId,"EXTRA_INDEX",position);
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.ItemsAdapter<Poem> newAdapter(@NonNull Context context, @NonNull List<Poem> list) {
            return new com.zalvatia.a.RecyclerItemsAdapter<Poem>(context,list) {
                // at least 8 cells are shown; the ones past the data stay empty
                @Override
                public int getCount() {
                    // With 3 poems this reports 8 cells; with 12 it reports 12.
                    int count = super.getCount();
                    return count < 8 ? 8 : count;
                }

                @Override
                public Poem get(int position) {
                    // Routing through getPoem turns positions past the data, such as 3 to 7 when
                    // there are 3 poems, into null instead of an out-of-range lookup.
                    return getPoem(position);
                }

                public Poem getPoem(int position) {
                    return position < size() ? super.get(position) : null;
                }

                @NonNull
                @Override
                public com.zalvatia.b.a.AfItemViewer<Poem> onCreateItemViewer(int viewType) {
                    // Delegates to newItemViewer so the list builds the same cell type as the
                    // fragment.
                    return SutraListFragment.this.newItemViewer(viewType);
                }
            };
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Poem> newItemViewer(int viewType) {
            return new com.zalvatia.a.a.SimpleItemHolder<Poem>(R.layout.listitem_poetry_sutra) {
                @Override
                public void onViewCreated() {
                    super.onViewCreated();
                    // The typeface is set once, when the holder's view is created, not on every
                    // bind.
                    query(R.id.lps_title, R.id.lps_content).typeface(FontService.getCurrentFont().getFontUrl());
                }

                @Override
                public void onBinding(Poem item, int position) {
                    // Padding cells get null here: their children are hidden and they take a fixed
                    // 150 height, while real poems wrap their content.
                    query().children().invisible(item == null).height(item == null ? 150f : ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (item != null) {
                        query(R.id.lps_title)
                                .text(item.Title);
                        // Fewer columns give larger text: column 1 gives 15 × 1.5 = 22.5, column 4
                        // gives 18.75, column 7 gives 15, and anything above 7 shrinks below the
                        // base.
                        query(R.id.lps_content).text(item.Text)
                                .textSize(textSize * (1+ (7 - item.column)/12f));

                    }
                }

            };
        }

        /**
         * This is the base size the content scaling in onBinding multiplies.
         */
        protected float textSize = 15;
    }

    //endregion

    class SutraPagerAdapter extends FragmentPagerAdapter implements MaterialViewPager.Listener {

        /**
         * The list order, by ID, fixes both the page order and which type each page receives.
         */
        private List<PoemType> sutraTypes;

        SutraPagerAdapter(FragmentManager supportFragmentManager, List<PoemType> sutraTypes) {
            super(supportFragmentManager);
            this.sutraTypes = sutraTypes;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // that position; the bundled ID lands in SutraListFragment's TypeId.
            return Fragment.instantiate(SutraPagerFragment.this.getContext(), SutraListFragment.class.getName(),
                    new com.zalvatia.f.BundleBuilder().put("EXTRA_DATA", sutraTypes.get(position).ID).toBundle());
        }

        @Override
        public int getCount() {
            return sutraTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sutraTypes.get(position).Name;
        }

        @Override
        public com.github.florent37.materialviewpager.header.HeaderDesign getHeaderDesign(int position) {
            // The arrays differ in length, so the color and image pairings shift: position 13
            // takes color index 1 and image index 0.
            return com.github.florent37.materialviewpager.header.HeaderDesign.fromColorResAndDrawable(headerColors[position % headerColors.length],
                    android.support.v4.content.ContextCompat.getDrawable(SutraPagerFragment.this.getContext(), headerImages[position % headerImages.length]));
        }

        /**
         * There are twelve colors here, against thirteen images below.
         */
        int[] headerColors = { R.color.purplePrimary, R.color.bluePrimary, R.color.gray_dark, R.color.redPrimaryLight,
                R.color.greenPrimary, R.color.gray_light,
                R.color.bluePrimary, R.color.redPrimaryLight, R.color.bluePrimary, R.color.colorPrimary,
                R.color.gray, R.color.greenPrimary };

        int[] headerImages = {
                R.mipmap.image_sutra_header_love,
                R.mipmap.image_sutra_header_qixi,
                R.mipmap.image_sutra_header_zhongqiu,
                R.mipmap.image_sutra_header_birthday,
                R.mipmap.image_sutra_header_lizhi,
                R.mipmap.image_sutra_header_friend,
                R.mipmap.image_sutra_header_kuqing,
                R.mipmap.image_sutra_header_shiye,
                R.mipmap.image_sutra_header_holiday,
                R.mipmap.image_sutra_header_zhufu,
                R.mipmap.image_sutra_header_chengyu,
                R.mipmap.image_sutra_header_youhuo,
                R.mipmap.image_sutra_header_other,
        };
    }

    //region Field
    private TypeDao sutraDao;
    //endregion

}
