package app.ui.actions.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.estrellatv.R;

import app.ui.actions.SplashHolder;

/**
 * The intro shown over the splash screen once the app is ready; its button takes the intro away
 * and lets the splash go on to the main screen.
 */
public class IntroFragment extends Fragment {
    public SplashHolder callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.intro_continue).setOnClickListener(new ContinueClickListener(this));
    }

    /**
     * Removes the intro and lets the splash continue.
     */
    public void finishIntro() {
        if (callback == null) {
            return;
        }
        if (!callback.fragmentManager.isStateSaved()) {
            callback.fragmentManager.beginTransaction().remove(this).commit();
        }
        callback.activity.proceed();
    }

    /**
     * The intro's continue button.
     */
    static final class ContinueClickListener implements View.OnClickListener {
        private final IntroFragment fragment;

        ContinueClickListener(IntroFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.finishIntro();
        }
    }
}
