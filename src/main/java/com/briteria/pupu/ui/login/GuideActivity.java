/*
 * Shows a swipeable guide of image pages with a dot indicator, then leaves for MainActivity. init
 * fills the image list, builds the pager adapter over that same list, and attaches a
 * CircleNavigator sized from it. getRes must therefore run before the other two steps. There are
 * two ways out. The mScape view is visible on every page but the last. The guide_in view is shown
 * only on the last page. Both start MainActivity and finish this activity.
 */
package com.briteria.pupu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.util.GallyPageTransformer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.guide_scape)
    ImageView mScape;
    private List<Integer> imgs = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void init() {
        // getRes must come first because the adapter and the dot count both read imgs. An empty
        // list would give zero pages and zero dots.
        getRes();
        createViewPager();
        createIndicator();
        // Skip action: finish() after starting MainActivity means Back from the main screen does
        // not return to the guide.
        mScape.setOnClickListener(view -> {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        });
    }

    private void getRes() {
        imgs.add(R.mipmap.guide_1);
        imgs.add(R.mipmap.guide_2);
        imgs.add(R.mipmap.guide_3);
        titles.add("写出属于你的文章");
        titles.add("模块内容全由你定");
        titles.add("添加谱员助你管理");
    }

    private void createViewPager() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(imgs);
        // false keeps the normal drawing order of pages. The transformer is applied to each page
        // as it scrolls.
        mPager.setPageTransformer(false, new GallyPageTransformer());
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With three images, pages 0 and 1 satisfy i <= 1 and show the skip view. Page 2,
                // the last, hides it. INVISIBLE keeps its layout space, so nothing shifts.
                mScape.setVisibility(i <= imgs.size() - 2 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void createIndicator() {
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One dot per image. ViewPagerHelper.bind below moves the highlighted dot as the pager
        // scrolls.
        circleNavigator.setCircleCount(imgs.size());
        circleNavigator.setCircleColor(getResources().getColor(R.color.text_B6));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int i) {
                // Tapping a dot jumps the pager to that page, which also triggers onPageSelected
                // and so updates the skip view.
                mPager.setCurrentItem(i);
            }
        });
        mIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mIndicator, mPager);
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object the activity filled, not a copy, so it must already contain
         * the images when the adapter is set.
         */
        private List<Integer> imgs;

        public MyViewPagerAdapter(List<Integer> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            return imgs == null ? 0 : imgs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with a null parent. The page is attached to the container by hand below and
            // detached again in destroyItem.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_layout, null);
            ImageView img = page.findViewById(R.id.guide_img);
            img.setImageResource(imgs.get(position));
            View in = page.findViewById(R.id.guide_in);
            // The enter button appears only on the last page; with three images that is position
            // 2.
            in.setVisibility(position == imgs.size() - 1 ? View.VISIBLE : View.GONE);
            in.setOnClickListener(view -> {
                toMainActivity();
            });
            container.addView(page);
            return page;
        }

        /**
         * Runs from the inner adapter class, so startActivity and finish act on the enclosing
         * GuideActivity.
         */
        private void toMainActivity() {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
