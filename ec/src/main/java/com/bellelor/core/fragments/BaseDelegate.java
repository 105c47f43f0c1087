package com.bellelor.core.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bellelor.core.activities.ProxyActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.b;
import me.yokeyword.fragmentation.e;
import me.yokeyword.fragmentation.g;

public abstract class BaseDelegate extends Fragment implements e {

    protected final g fragmentationHelper = new g(this);
    protected FragmentActivity activity = null;
    private Unbinder unbinder = null;

    public abstract Object getLayout();

    public abstract void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentationHelper.a(activity);
        this.activity = fragmentationHelper.q();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationHelper.a(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return fragmentationHelper.a(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentationHelper.c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentationHelper.b(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView;
        if (getLayout() instanceof Integer) {
            rootView = inflater.inflate((int) getLayout(), container, false);
        } else if (getLayout() instanceof View) {
            rootView = (View) getLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        unbinder = ButterKnife.a(this, rootView);
        initView(savedInstanceState, rootView);
        return rootView;
    }

    public final ProxyActivity getProxyActivity() {
        return (ProxyActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentationHelper.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentationHelper.c();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentationHelper.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentationHelper.b(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.a();
        }
    }

    @Override
    public g e() {
        return fragmentationHelper;
    }

    @Override
    public b f() {
        return fragmentationHelper.a();
    }

    @Override
    public void a(Runnable runnable) {
        fragmentationHelper.a(runnable);
    }

    @Override
    public void b(Runnable runnable) {
        fragmentationHelper.b(runnable);
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        fragmentationHelper.d(savedInstanceState);
    }

    @Override
    public void b(@Nullable Bundle newState) {
        fragmentationHelper.e(newState);
    }

    @Override
    public void g() {
        fragmentationHelper.f();
    }

    @Override
    public void h() {
        fragmentationHelper.g();
    }

    @Override
    public boolean i() {
        return fragmentationHelper.h();
    }

    @Override
    public FragmentAnimator j() {
        return fragmentationHelper.i();
    }

    @Override
    public FragmentAnimator k() {
        return fragmentationHelper.j();
    }

    @Override
    public void a(FragmentAnimator fragmentAnimator) {
        fragmentationHelper.a(fragmentAnimator);
    }

    @Override
    public void a(int requestCode, Bundle bundle) {
        fragmentationHelper.a(requestCode, bundle);
    }


    @Override
    public void a(int requestCode, int resultCode, Bundle bundle) {
        fragmentationHelper.a(requestCode, resultCode, bundle);
    }

    @Override
    public void c(Bundle bundle) {
        fragmentationHelper.f(bundle);
    }

    @Override
    public void d(Bundle bundle) {
        fragmentationHelper.g(bundle);
    }

    @Override
    public boolean l() {
        return fragmentationHelper.k();
    }

    public void popToRoot() {
        fragmentationHelper.m();
    }

    public void popTo(Class<?> fragmentClass, boolean includeSelf) {
        fragmentationHelper.a(fragmentClass, includeSelf);
    }

    public void start(e fragment) {
        fragmentationHelper.b(fragment);
    }

    public void startForResult(e fragment, int requestCode) {
        fragmentationHelper.b(fragment, requestCode);
    }

    public void replace(e fragment) {
        fragmentationHelper.c(fragment);
    }

    protected void initLazy() {
        fragmentationHelper.l();
    }
}
