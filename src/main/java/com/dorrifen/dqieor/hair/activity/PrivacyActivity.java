/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by an int extra that
 * showRule puts on the intent. The agreement always comes from a bundled asset. The policy is
 * first requested from a server and falls back to the bundled policy asset when the reply code is
 * not 200, the reply has no content, or the request fails. After each page finishes loading, the
 * WebView client calls JavaScript functions in the page to fill in the company name, the app name
 * and, for one channel, a notice text.
 */
package com.dorrifen.dqieor.hair.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorrifen.dqieor.hair.R;
import com.dorrifen.dqieor.hair.base.BaseActivity;
import com.dorrifen.dqieor.hair.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

/**
 * 隐私政策
 */
public class PrivacyActivity extends BaseActivity {

    public static final int ShowPolicy = 0;

    public static final int ShowUserAgreement = 1;

    /**
     * Any type other than ShowPolicy ends up in the user-agreement branch of init, because init
     * tests only for ShowPolicy.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra defaults to the policy.
        int type = getIntent().getIntExtra("type", ShowPolicy);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every page load, the fallback assets included, so each page
                // shown must define setCompany and textModify; the returned values are ignored by
                // the empty callbacks.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // The notice is injected only when the channel string resource is exactly "vivo".
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }

            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The back button is added after the content request has started, and it closes the screen
        // whether or not loading has finished.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Shows a loading indicator, then posts the package name as the umengid form field and parses
     * the reply as PolicyModel. RxLife delivers the results on the main thread, tied to this
     * activity's lifecycle.
     */
    private void getPolicy() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicy")
                .add("umengid", "com.dorrifen.dqieor.hair")
                .asClass(PolicyModel.class).to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel model) {
                        // The indicator is hidden here and again in onComplete, so it is cleared
                        // even if onComplete never follows.
                        hideLoading();
                        if (model.code == 200) {
                            if (model.obj != null) {
                                String privContent = model.obj.privContent;
                                if (!TextUtils.isEmpty(privContent)) {
                                    // The server text is treated as HTML-escaped markup: fromHtml
                                    // turns "&lt;p&gt;Hi&lt;/p&gt;" into the string "<p>Hi</p>",
                                    // which is then loaded as HTML.
                                    String content = Html.fromHtml(privContent).toString();
                                    // With a null base URL the loaded content has no base for
                                    // resolving relative links.
                                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                } else {
                                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                                }
                            } else {
                                webView.loadUrl("file:///android_asset/privacy_policy.html");
                            }
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Network and parse failures show the same bundled policy as a bad reply
                        // does.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
