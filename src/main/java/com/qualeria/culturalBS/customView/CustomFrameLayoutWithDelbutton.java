/*
 * Slides a child cover view sideways to show or hide a delete button beneath it, and records which
 * state is showing in isShowDeleteButton. moveCoverView plays a 200 ms translation. When it ends,
 * the final position is fixed through margins, so later movement starts from where the cover now
 * sits. restoreView puts the cover back at its origin at once, with no animation. A negative
 * offset reveals the button and a positive one hides it.
 */
package com.qualeria.culturalBS.customView;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qualeria.culturalBS.R;

public class CustomFrameLayoutWithDelbutton extends FrameLayout {


    public boolean isShowDeleteButton=false;

    public CustomFrameLayoutWithDelbutton(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayoutWithDelbutton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayoutWithDelbutton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void moveCoverView(final int offset) {
        // A call that would repeat the current state returns without animating: a negative offset
        // while the button is shown, or a positive one while hidden. An offset of zero passes both
        // checks and marks the button hidden.
        if(offset<0&&isShowDeleteButton)return;
        if(offset>0&&!isShowDeleteButton)return;

        if(offset<0){
            isShowDeleteButton=true;
        }else{
            isShowDeleteButton=false;
        }


        //获取封面布局，也是你要移动的布局
        final View cover = this.findViewById(R.id.myfavorite_detail);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cover.getLayoutParams();



        TranslateAnimation ta = new TranslateAnimation(0, offset, 0, 0);
        //添加动画监听器
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                //移动时之后后，利用LayoutParams重设该布局的位置，
                //否则之后使用属性动画无法移动该布局
                TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0, 0);
                animation.setDuration(1);
                cover.startAnimation(ta2);

                if(offset>0){
                    lp.setMargins(0,0,0,0);
                }else{
                    // Keeps the cover's width while moving it left by giving it a negative left
                    // margin and an equal positive right margin. For example, an offset of -200
                    // gives margins (-200, 0, 200, 0).
                    lp.setMargins(offset,0,-offset,0);
                }
                cover.setLayoutParams(lp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        ta.setDuration(200);
        cover.startAnimation(ta);
    }

    public void restoreView(){
        if(isShowDeleteButton){
            isShowDeleteButton=false;

            View cover = this.findViewById(R.id.myfavorite_detail);
            // Clears the margins directly, so the cover jumps back to its origin without the slide
            // that moveCoverView plays.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cover.getLayoutParams();
            lp.setMargins(0,0,0,0);
            cover.setLayoutParams(lp);
        }
    }



}
