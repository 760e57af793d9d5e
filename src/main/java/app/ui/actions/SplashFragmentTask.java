/*
 * Replaces the splash progress and logo with an IntroFragment. A SplashHolder gives that
 * fragment's callback access to the activity and its fragment manager.
 */
package app.ui.actions;

import com.prinorix.ui.SplashActivity;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.actions.splash.IntroFragment;

public final class SplashFragmentTask implements Runnable {
    public final SplashActivity activity;

    public SplashFragmentTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        final SplashActivity splashActivity = this.activity;
        // 8 is View.GONE, so the hidden views free their space for the intro fragment.
        splashActivity.progressView.setVisibility(8);
        splashActivity.logoView.setVisibility(8);
        FragmentManager supportFragmentManager = splashActivity.getSupportFragmentManager();
        IntroFragment introFragment = new IntroFragment();
        introFragment.callback = new SplashHolder(splashActivity, supportFragmentManager);
        // Committing after the state is saved throws IllegalStateException, so the fragment is
        // added only before that point, and any remaining throw is swallowed.
        if (!supportFragmentManager.isStateSaved()) {
            try {
                FragmentManager supportFragmentManager2 = splashActivity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                transaction.add(R.id.rootLayout, introFragment, null);
                transaction.commit();
            } catch (IllegalStateException unused) {
            }
        }
    }
}
