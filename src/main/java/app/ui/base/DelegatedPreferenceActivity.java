package app.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.ajirayako.app.R;

import d.b.k.a;
import d.b.k.l_2;
import d.b.k.m_2;

/**
 * Gives a framework PreferenceActivity an AppCompat-style delegate so it can host a Toolbar and
 * action bar.
 */
public abstract class DelegatedPreferenceActivity extends PreferenceActivity {

    public l_2 delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Delegate setup must run before super.onCreate so it is in place when the framework
        // builds the window.
        getDelegate().b();

        getDelegate().a(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Goes through the delegate override below, not the framework content view.
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Only layouts that contain a toolbar install one as the action bar.
            getDelegate().a(toolbar);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((m_2) getDelegate()).h();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        m_2 delegateImpl = (m_2) getDelegate();
        // After resuming, the delegate's action bar is read directly and, when present, updated.
        delegateImpl.m();
        a actionBar = delegateImpl.i;
        if (actionBar != null) {
            actionBar.f(true);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delegate teardown runs after the framework has finished destroying the activity.
        getDelegate().d();
    }

    /**
     * Every content view call is routed through the delegate so the toolbar decor wraps the
     * content.
     */
    public void setContentView(View v) {
        getDelegate().a(v);
    }

    @Override
    public void setContentView(@SuppressWarnings("SameParameterValue") int resId) {
        getDelegate().b(resId);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().b(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().a(v, lp);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().a();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().c();
    }

    /**
     * Created lazily on first use; onCreate calls this first, so the delegate exists for the whole
     * lifecycle.
     */
    public final l_2 getDelegate() {
        if (delegate == null) {
            delegate = l_2.a(this, null);
        }
        return delegate;
    }
}
