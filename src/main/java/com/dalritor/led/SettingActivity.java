/*
 * Binds five rows of the settings layout to click listeners in onCreate. Each listener is given
 * this activity, and the screen keeps no state of its own.
 */
package com.dalritor.led;

import android.app.Activity;
import android.os.Bundle;

import app.main.CopyQqClickListener;
import app.main.FeedbackEmailClickListener;
import app.main.FinishActivityClickListener;
import app.main.PrivacyPolicyClickListener;
import app.main.UserAgreementClickListener;

/**
 * The settings screen: back, copy the support QQ number, feedback e-mail, privacy policy and user
 * agreement.
 */
public class SettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first: each findViewById below looks up an id in
        // activity_setting and would otherwise return null, making setOnClickListener throw.
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back).setOnClickListener(new FinishActivityClickListener(this));
        findViewById(R.id.copy_qq).setOnClickListener(new CopyQqClickListener(this));
        findViewById(R.id.feedback).setOnClickListener(new FeedbackEmailClickListener(this));
        findViewById(R.id.privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.user_agreement).setOnClickListener(new UserAgreementClickListener(this));
    }
}
