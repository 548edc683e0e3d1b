/*
 * Gives a framework PreferenceActivity an AppCompat toolbar action bar by forwarding lifecycle,
 * content-view, title and menu calls to a lazily created AppCompatDelegate. onCreate installs the
 * delegate's view factory and runs the delegate's onCreate before the activity's own. It then
 * inflates activity_settings and, if the layout has a toolbar, sets it as the support action bar.
 */
package app.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.ajirayako.app.R;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class DelegatedPreferenceActivity extends PreferenceActivity {

    public AppCompatDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before any view is inflated, so that inflation goes
        // through AppCompat.
        getDelegate().installViewFactory();

        getDelegate().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // This calls the override further down, so the layout is inflated through the delegate
        // rather than the framework.
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            getDelegate().setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title is copied to the delegate so the support action bar shows the same text as the
        // activity title.
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    public void setContentView(View v) {
        getDelegate().setContentView(v);
    }

    @Override
    public void setContentView(@SuppressWarnings("SameParameterValue") int resId) {
        getDelegate().setContentView(resId);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().setContentView(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().addContentView(v, lp);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Creates the delegate on first use, with no callback, and returns that same instance
     * afterwards. Every forwarded call therefore reaches one delegate, starting with the first
     * call in onCreate.
     */
    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
