/*
 * Builds a settings screen in code: onCreate adds the title bar, then appends a language section,
 * a push-notification row and a version row in that order to the vertical content container, with
 * a divider after the first two. The language section is a radio group of four languages whose
 * index 0..3 is shared by getLocale and getLangStr. The saved language decides which button starts
 * checked, and picking another one saves it, applies the locale and restarts MainActivity. Back
 * closes the sliding menu first when it is open.
 */
package com.cyrerio.artium.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.LocaleUtils;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.view.VSHeaderView;
import com.cyrerio.artium.view.VSSwitch;
import com.cyrerio.artium.view.VSTitleBarView;

import java.util.Locale;

public class SettingActivity extends SlidingDrawerBaseActivity {

    @BindView(R.id.a_setting_fl_container)
    FrameLayout mTitleBarContainer;

    @BindView(R.id.a_setting_ll_container)
    LinearLayout mContentContainer;

    @Override
    protected int getLayoutResourceId() { return R.layout.activity_setting; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHeader();

        initLanguageSection();

        initPushSection();

        initVersionSection();
    }

    @Override
    void initHeader() {
        // mHeader is the inherited header; the back, exit and menu buttons map to onBackPressed,
        // finish and toggleNavigation.
        mHeader = new VSHeaderView( this );
        mHeader.setBtnListener(new VSTitleBarView.OnClickBtnListener() {

            @Override
            public void onClick(final int pType) {

                switch (pType) {

                    case VSTitleBarView.BTN_BACK: {
                        onBackPressed();
                    } break;

                    case VSTitleBarView.BTN_EXIT: {
                        finish();
                    } break;

                    case VSTitleBarView.BTN_MENU: {
                        mHeader.toggleNavigation();
                    } break;
                }
            }
        });

        mHeader.setTitleLayout(VSTitleBarView.TYPE_TITLE,
                getString(R.string.settings), true, true, false);

        // The header lives in the separate title bar container, not in the content container the
        // sections are appended to.
        mTitleBarContainer.addView(mHeader);

        if(Tool_App.isTablet()) {
            resizeMarginForTablet(mTitleBarContainer, mContentContainer, 10);
        }
    }

    void initLanguageSection(){
        initLanguageTitle();

        initLanguageRadioButtons();

        addDivider();
    }

    /**
     * The loop index is used as the button's view id and as the key into getLocale and getLangStr,
     * so ids 0..3 must stay aligned with those switch cases for the checked-change listener to map
     * back to the right locale.
     */
    private void initLanguageRadioButtons(){
        // curLang must be non-null for the equals call below.
        String curLang = PrefManager.getInstance().getCLanguage();

        RadioGroup radioGroup = new RadioGroup(this);
        RadioButton[] langBtns = new RadioButton[4];

        for(int i=0; i < langBtns.length; i++){
            String langStr = getLangStr(i);
            // e.g. i = 1 takes Locale.ENGLISH, whose ISO3 code "eng" is converted to the stored
            // language form for comparison with curLang.
            String langTypeStr = LocaleUtils.convertISO2Language( getLocale(i).getISO3Language() );

            langBtns[i] = new RadioButton( this );
            langBtns[i].setText(langStr);
            langBtns[i].setTextColor( Color.BLACK );
            // Ids are the small integers 0..3 rather than resource ids; radioGroup.check and
            // onCheckedChanged rely on them.
            langBtns[i].setId(i);
            langBtns[i].setButtonDrawable(R.drawable.setting_radio_btn_colorstatelist);
            langBtns[i].setScaleX( 0.8f );
            langBtns[i].setScaleY( 0.8f );
            langBtns[i].setTextSize( TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(18) );
            langBtns[i].setIncludeFontPadding(false);
            langBtns[i].setPadding( Tool_App.dp(10), 0, 0, 0 );

            RadioGroup.LayoutParams radioLp = new RadioGroup.LayoutParams( RadioGroup.LayoutParams.MATCH_PARENT, Tool_App.dp(30) );
            // The negative left margin shifts each button 22dp left of the group's edge.
            radioLp.leftMargin = Tool_App.dp(-22);
            radioLp.bottomMargin = Tool_App.dp(6);
            radioLp.gravity = Gravity.START;

            radioGroup.addView( langBtns[i], radioLp );

            // If no language matches the saved value, no button is checked.
            if(curLang.equals(langTypeStr)) {
                radioGroup.check(i);
            }
        }

        mContentContainer.addView( radioGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        // The listener is attached only after the initial check above, so setting the saved
        // language does not trigger a restart.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup pGroup, final int pCheckedId) {

                // pCheckedId is the index given by setId, so it maps back to the same locale used
                // when building the button.
                String langTypeStr = LocaleUtils.convertISO2Language( getLocale(pCheckedId).getISO3Language() );
                PrefManager.getInstance().setCLanguage(langTypeStr);
                LocaleUtils.setLocale( SettingActivity.this, langTypeStr );
                Intent intentMain = new Intent( SettingActivity.this, MainActivity.class );
                // CLEAR_TOP closes activities above an existing MainActivity, and without
                // singleTop launch mode that instance is recreated, so it starts with the new
                // locale.
                intentMain.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity(intentMain);
                finish();
            }
        });
    }

    /**
     * Index 1 gives English, 2 Chinese, 3 Japanese; 0 and any other value fall to Korean.
     */
    private Locale getLocale(int index){
        switch (index) {
            case 1:
                return Locale.ENGLISH;

            case 2:
                return Locale.CHINESE;

            case 3:
                return Locale.JAPANESE;

            default:
                return Locale.KOREAN;

        }
    }

    /**
     * Must keep the same index mapping as getLocale, or a button's label would disagree with the
     * locale it selects.
     */
    private String getLangStr(int index){
        switch (index){
            case 1:
                return getString(R.string.en);

            case 2:
                return getString(R.string.zh);

            case 3:
                return getString(R.string.ja);

            default:
                return getString(R.string.ko);
        }
    }

    private void initLanguageTitle(){
        TextView languageTitle = new TextView(this);
        languageTitle.setText(R.string.language);
        languageTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(15) );
        languageTitle.setTextColor( Color.parseColor("#757575") );
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // Margins are left 7dp, top 10dp, bottom 5dp.
        titleLp.setMargins(Tool_App.dp(7), Tool_App.dp(10), 0, Tool_App.dp(5));
        mContentContainer.addView(languageTitle, titleLp);
    }

    void initPushSection(){
        LinearLayout pushLL = new LinearLayout( this );
        pushLL.setOrientation(LinearLayout.HORIZONTAL);
        pushLL.setGravity( Gravity.CENTER_VERTICAL );

        TextView pushTitle = new TextView(this);
        pushTitle.setText(R.string.push_enable);
        pushTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(15) );
        pushTitle.setTextColor( Color.parseColor("#757575") );
        pushTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the title take whatever width the 100dp switch wrapper
        // leaves.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.MATCH_PARENT);
        titleLp.weight = 1;
        titleLp.setMargins(Tool_App.dp(7), 0, 0, 0);

        pushLL.addView(pushTitle, titleLp);

        FrameLayout switchWrapper = new FrameLayout(this);
        LinearLayout.LayoutParams switchWrapperLp = new LinearLayout.LayoutParams( Tool_App.dp(100), LinearLayout.LayoutParams.MATCH_PARENT );
        pushLL.addView(switchWrapper, switchWrapperLp);

        VSSwitch switchBtn = new VSSwitch(this);
        // The 68x27dp switch is centered inside its 100dp-wide wrapper.
        FrameLayout.LayoutParams switchLp = new FrameLayout.LayoutParams( Tool_App.dp(68),  Tool_App.dp(27), Gravity.CENTER);
        switchWrapper.addView(switchBtn, switchLp);
        switchBtn.setChecked(false);
        switchBtn.setOnChangedListener(new VSSwitch.OnNowSwitchChangedListener() {
            @Override
            public void onChanged( VSSwitch pSwitch
                    , boolean pIsOn
            ) {

            }
        });


        // Each row is a fixed 50dp high, full width.
        mContentContainer.addView( pushLL, LinearLayout.LayoutParams.MATCH_PARENT, Tool_App.dp(50) );

        addDivider();
    }

    /**
     * The last section: a label followed 30dp later by the app's version name, with no divider
     * after it.
     */
    void initVersionSection(){
        LinearLayout versionLL = new LinearLayout( this );
        versionLL.setOrientation(LinearLayout.HORIZONTAL);
        versionLL.setGravity( Gravity.CENTER_VERTICAL );

        TextView versionTitle = new TextView(this);
        versionTitle.setText(R.string.version);
        versionTitle.setTextSize( TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(15) );
        versionTitle.setTextColor( Color.parseColor("#757575") );
        versionTitle.setGravity( Gravity.CENTER_VERTICAL );

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );
        titleLp.setMargins( Tool_App.dp(7), 0, 0, 0 );

        versionLL.addView(versionTitle, titleLp);

        TextView version = new TextView(this);
        version.setText( Tool_App.getAppVersionName() );
        version.setTextSize( TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(15) );
        version.setTextColor( Color.parseColor("#757575") );
        version.setGravity( Gravity.CENTER_VERTICAL );

        LinearLayout.LayoutParams versionLp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );
        versionLp.setMargins( Tool_App.dp(30), 0, 0, 0 );
        versionLL.addView( version, versionLp );

        mContentContainer.addView( versionLL, LinearLayout.LayoutParams.MATCH_PARENT, Tool_App.dp(50) );
    }

    @Override
    public void onBackPressed() {
        // While the sliding drawer is open, back only closes it.
        if(mHeader.mIsSlidingDrawerOpened) {
            mHeader.closeMenu();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Appends a 1dp full-width line at the current end of the container, so its position depends
     * on the order of the init calls.
     */
    private void addDivider(){
        View divider = new View( this );
        divider.setBackgroundColor( Color.parseColor("#e8e8e8") );

        mContentContainer.addView( divider, LinearLayout.LayoutParams.MATCH_PARENT, Tool_App.dp(1) );
    }

}
