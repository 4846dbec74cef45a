/*
 * Shows LookPictureStoryFragment, ReadStoryFragment and ReadPoetryFragment as pages of a ViewPager
 * with a styled tab strip above it. Either back control closes the screen.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.BaseFragmentActivity;
import com.lorvirel.pot.common.view.PagerSlidingTabStrip;
import com.lorvirel.pot.pot.babytalk.adapter.FodderFragmentAdp;
import com.lorvirel.pot.pot.babytalk.view.fragment.LookPictureStoryFragment;
import com.lorvirel.pot.pot.babytalk.view.fragment.ReadPoetryFragment;
import com.lorvirel.pot.pot.babytalk.view.fragment.ReadStoryFragment;

import java.util.ArrayList;
import java.util.List;

public class FodderActivity extends BaseFragmentActivity{

    List<Fragment> list ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babytalk_fodder);
        initView();
    }

    private void initView() {
        PagerSlidingTabStrip pag = (PagerSlidingTabStrip)findViewById(R.id.babytalk_fodder_pagerSlidingTabStrip);
        ViewPager viewPager=(ViewPager) findViewById(R.id.babytalk_fodder_viewpager);
        // With three pages a limit of 3 covers every other page, so none is destroyed while
        // swiping between them.
        viewPager.setOffscreenPageLimit(3);

         // The order of this list is the page order handed to FodderFragmentAdp.
         list = new ArrayList<Fragment>();
        list.add(new LookPictureStoryFragment());
        list.add(new ReadStoryFragment());
        list.add(new ReadPoetryFragment());
        FodderFragmentAdp adapter = new FodderFragmentAdp(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);
        pag.setShouldExpand(true);
        pag.setUnderlineHeight(0);
        pag.setDividerColor(0);
        pag.setUnderlineColor(00);
        pag.setIndicatorColor(Color.parseColor("#FFDA44"));
        pag.setIndicatorHeight(7);
        pag.setTextSize(38);
        pag.setIndicatorZoom(0.25f);
        // The strip is bound last, after the adapter is set and the strip's styling is applied.
        pag.setViewPager(viewPager);

        LinearLayout back=(LinearLayout)findViewById(R.id.babytalk_fodder_back);
        ImageView back2=(ImageView)findViewById(R.id.babytalk_fodder_back_img);
        // The layout and the image inside it both close the screen, so a tap on either area works.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public static void gotoFodderActivity(Context context){
        Intent intent = new Intent(context,FodderActivity.class);
        context.startActivity(intent);
    }
}
