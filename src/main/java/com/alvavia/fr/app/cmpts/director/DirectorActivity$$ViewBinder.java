/*
 * Binds the views of a DirectorActivity's layout to its fields and wires its two buttons, then
 * clears those fields again on unbind. bind looks up each required view by id in source through
 * the ButterKnife Finder, casts it to the field's type and assigns it. The back and multi-window
 * buttons also get a listener that forwards to target.onClick. unbind nulls all ten fields.
 */
package com.alvavia.fr.app.cmpts.director;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.director.widget.ProjectionView;

public class DirectorActivity$$ViewBinder<T extends DirectorActivity>implements ButterKnife.ViewBinder<T>{
/**
 * findRequiredView fails when an id is absent from source, and the description string names the
 * field, and method where there is one, in that failure.
 */
@Override public void bind(ButterKnife.Finder finder, final T target, Object source){
target.mRender=finder.castView((View)finder.findRequiredView(source,R.id.tvRender,"field \'mRender\'"),R.id.tvRender,"field \'mRender\'");
target.mCropRender=finder.castView((View)finder.findRequiredView(source,R.id.cropRender,"field \'mCropRender\'"),R.id.cropRender,"field \'mCropRender\'");
target.tvStatus=finder.castView((View)finder.findRequiredView(source,R.id.tvStatus,"field \'tvStatus\'"),R.id.tvStatus,"field \'tvStatus\'");
target.mRootView=finder.castView((View)finder.findRequiredView(source,R.id.frameRoot,"field \'mRootView\'"),R.id.frameRoot,"field \'mRootView\'");
target.mProjectionView=finder.castView((View)finder.findRequiredView(source,R.id.puv_product,"field \'mProjectionView\'"),R.id.puv_product,"field \'mProjectionView\'");
// Holds the view that needs both a field and a click listener, so the listener goes on the same
// instance that was cast into the field.
View view;
view=(View)finder.findRequiredView(source,R.id.btn_multi_window,"field \'mIvMultiWindow\' and method \'onClick\'");
target.mIvMultiWindow=finder.castView(view,R.id.btn_multi_window,"field \'mIvMultiWindow\'");
// DebouncingOnClickListener drops a click that arrives before the previous one has been handled,
// so a quick double tap reaches onClick once.
view.setOnClickListener(new DebouncingOnClickListener(){
@Override public void doClick(View p0){
target.onClick(p0);
}
}
);
// titleBar is declared as a plain View, so the found view is assigned without castView.
target.titleBar=(View)finder.findRequiredView(source,R.id.rl_navigation_bar,"field \'titleBar\'");
view=(View)finder.findRequiredView(source,R.id.iv_back,"field \'mIvBack\' and method \'onClick\'");
target.mIvBack=finder.castView(view,R.id.iv_back,"field \'mIvBack\'");
view.setOnClickListener(new DebouncingOnClickListener(){
@Override public void doClick(View p0){
target.onClick(p0);
}
}
);
target.mCropContainer=finder.castView((View)finder.findRequiredView(source,R.id.crop_container,"field \'mCropContainer\'"),R.id.crop_container,"field \'mCropContainer\'");
target.llBatteryGroup=finder.castView((View)finder.findRequiredView(source,R.id.llBatteryGroup,"field \'llBatteryGroup\'"),R.id.llBatteryGroup,"field \'llBatteryGroup\'");
}
/**
 * Only the fields are cleared; the click listeners set in bind stay on the views.
 */
@Override public void unbind(T target){
target.mRender=null;
target.mCropRender=null;
target.tvStatus=null;
target.mRootView=null;
target.mProjectionView=null;
target.mIvMultiWindow=null;
target.titleBar=null;
target.mIvBack=null;
target.mCropContainer=null;
target.llBatteryGroup=null;
}
}
