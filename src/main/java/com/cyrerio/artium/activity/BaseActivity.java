/*
 * Provides the base screen that subclasses extend: onCreate hides the title, applies the locale,
 * inflates the layout from getLayoutResourceId and binds views with ButterKnife. A restored
 * instance clears every tracked activity and reopens SplashActivity; a fresh one registers itself,
 * logs the tracked stack, enables slide transitions and hides the error overlay. startActivity,
 * startActivityForResult and finish add transition overrides based on the animation fields. The
 * overlay's back and refresh buttons forward to a listener and then hide the overlay, and
 * onDestroy unregisters the activity.
 */
package com.cyrerio.artium.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.LocaleUtils;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.smmlib.android.SMM_Tool_App;
import com.cyrerio.smmlib.core.SMMLog;

import java.util.Vector;

/**
 * Activity 사용시 상속받아야 할 기본.
 * 1. setContentView()를 직접부르지 말고 getLayoutResourceId()로 레이아웃을 지정한다.
 * 2. 각 Activity 에서 startActivity(), startActivityForResult() 호출시 Animation 을 적용시킨다.
 * 3. savedInstanceState 가 있으면 (프로세스가 kill 된 뒤 복원된 경우) 모든 Activity 를 정리하고 첫페이지로 돌린다.
 */
public abstract class BaseActivity
        extends AppCompatActivity {

    /**
     * Receives the error overlay's button taps; onClickBtnBack and onClickBtnRefresh call it and
     * then hide the overlay.
     */
    public interface ErrorViewEventListener {
        void onRefresh();

        void onBack();
    }


    /**
     * Required by the generated binding, so every subclass layout must contain l_error_v and its
     * two buttons or binding throws.
     */
    @BindView (R.id.l_error_v)
    protected View errorView;

    /**
     * Stays null until setErrorViewEventListener is called; while null the overlay buttons return
     * early and the overlay stays visible.
     */
    private ErrorViewEventListener errorViewEventListener;

    /**
     * Logs at error level with the simple class name as prefix, e.g. "ForgetActivity] onCreate".
     */
    protected void log(String message) {
        SMMLog.e(this.getClass()
                     .getSimpleName() + "] " + message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LocaleUtils.initialize(this);
        setContentView(getLayoutResourceId());
        // Runs after setContentView so the views exist; ButterKnife picks the binding for the
        // runtime subclass, so subclass fields are bound here too.
        ButterKnife.bind(this);
        // In this branch the subclass onCreate still continues after super returns, e.g.
        // ExtraInfoActivity still reads its extra and loads the page, while attach, the animation
        // setup and hideErrorView are skipped.
        if (savedInstanceState != null) {
            log("onCreate savedInstanceState not null");
            Tool_App.removeAllActivity(this);
            // mFinishActivityAnimation is still false here, so finish adds no transition override.
            finish();
            Intent splash = new Intent(this, SplashActivity.class);
            // mStartActivityAnimation is also still false, because it is only set in the other
            // branch, so the splash opens with the default transition.
            startActivity(splash);
        } else {
            Tool_App.attach(this);
            Vector<Activity> activityList = SMM_Tool_App.getAttachedActivity();
            for (int i = 0; i < activityList.size(); i++) {
                log("onCreate ActivityList:" + activityList.size() + " activity:" + activityList.get(i)
                                                                                                .getClass()
                                                                                                .getName());
            }
            // Every fresh screen slides new screens in from the right; a subclass can call this
            // again after super.onCreate to pick other animations.
            setStartActivityAnimation(R.anim.slide_right_in, R.anim.slide_left_out);
            hideErrorView();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition has to come right after the start call so it applies to that
        // transition.
        if (mStartActivityAnimation) {
            super.startActivity(intent);
            overridePendingTransition(mStartActivityAnimation_Enter_ResId, mStartActivityAnimation_Exit_ResId);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mStartActivityAnimation) {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(mStartActivityAnimation_Enter_ResId, mStartActivityAnimation_Exit_ResId);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish() {
        // The override follows super.finish for the same reason as in startActivity.
        super.finish();
        if (mFinishActivityAnimation) {
            overridePendingTransition(mFinishActivityAnimation_Enter_ResId, mFinishActivityAnimation_Exit_ResId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with Tool_App.attach in onCreate and also runs for restored instances that never
        // attached.
        SMM_Tool_App.detach(this);
    }

    /**
     * LayoutId 를 지정한다. onCreate()에서 이 값으로 setContentView()를 부른다.
     */
    protected abstract int getLayoutResourceId();

    public static final int SIGN_IN_REQUEST_CODE = 1005;

    /**
     * -1 marks an unset id; the ids are only read while mStartActivityAnimation is true, and
     * setStartActivityAnimation sets both together.
     */
    private int mStartActivityAnimation_Enter_ResId = -1;
    private int mStartActivityAnimation_Exit_ResId = -1;
    private boolean mStartActivityAnimation = false;
    private boolean mFinishActivityAnimation = false;
    private int mFinishActivityAnimation_Enter_ResId = -1;
    private int mFinishActivityAnimation_Exit_ResId = -1;

    /**
     * Nothing in this class turns the start animation off again once it has been set.
     */
    public void setStartActivityAnimation(int mStartActivityAnimation_Enter_ResId, int mStartActivityAnimation_Exit_ResId) {
        this.mStartActivityAnimation_Enter_ResId = mStartActivityAnimation_Enter_ResId;
        this.mStartActivityAnimation_Exit_ResId = mStartActivityAnimation_Exit_ResId;
        this.mStartActivityAnimation = true;
    }

    /**
     * Needs the focused view's window token; with no focus getCurrentFocus returns null and the
     * resulting exception is swallowed, so nothing happens.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable throwable) {

        }
    }

    @OnClick (R.id.l_error_btn_back)
    public void onClickBtnBack() {
        if (errorViewEventListener == null) {
            return;
        }
        errorViewEventListener.onBack();
        hideErrorView();
    }

    @OnClick (R.id.l_error_btn_refresh)
    public void onClickBtnRefresh() {
        if (errorViewEventListener == null) {
            return;
        }
        errorViewEventListener.onRefresh();
        hideErrorView();
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    public void setErrorViewEventListener(ErrorViewEventListener eventListener) {
        this.errorViewEventListener = eventListener;
    }

    /**
     * post defers the work until after layout so the header's measured height is known; e.g. a
     * 120px header gives topMargin 120 + Tool_App.dp(extraTopMargin). contentContainer must carry
     * RelativeLayout.LayoutParams or the cast fails.
     */
    void resizeMarginForTablet(final View headerContainer, final View contentContainer, final float extraTopMargin) {
        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                int headerHeight = headerContainer.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
                params.topMargin = headerHeight + Tool_App.dp(extraTopMargin);
                contentContainer.setLayoutParams(params);
            }
        });
    }
}
