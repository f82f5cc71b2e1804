package com.valvolia.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvolia.HualeFacade;

/**
 * A page in a WebView: the URL comes in Intent.EXTRA_TEXT, and its links open in the same view.
 */
public class MoreGameWeb extends Activity {

	public static void show(String url) {
		Activity activity = HualeFacade.Instance().context();
		activity.startActivity(new Intent(activity, MoreGameWeb.class).putExtra(Intent.EXTRA_TEXT, url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra(Intent.EXTRA_TEXT));
		setContentView(web);
	}
}
