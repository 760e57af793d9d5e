/*
 * Base fragment with an optional progress spinner taken from its view, plus helpers for the soft
 * keyboard and the parent back stack. The spinner is looked up in onViewCreated, and showProgress
 * and hideProgress only change its visibility once it exists. Both config sources are read once,
 * when the fragment is constructed.
 */
package app.cast.section;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;

import com.estrellatv.R;

public class ProgressFragment extends Fragment
{
    public java8.util.Optional<ThemeConfig> mainSource;
    public java8.util.Optional<RemoteConfig> settingsSource;
    public ProgressBar progressBar;

    public ProgressFragment()
    {
        mainSource = ConfigLoader.observeSettings();
        settingsSource = ConfigLoader.serviceStream();
    }

    public java8.util.Optional<FragmentManager> getParentFragmentManagerOptional()
    {
        // getParentFragmentManager throws when the fragment is not attached, so isAdded guards the
        // call and yields an empty Optional instead.
        return isAdded() ? java8.util.Optional.of( getParentFragmentManager() ) : java8.util.Optional.<FragmentManager>empty();
    }

    public void hideKeyboard()
    {
        if( getActivity() != null )
        {
            // Hiding needs a focused view's window token; with nothing focused, the keyboard is
            // left as it is.
            View view = getActivity().getCurrentFocus();

            if( view != null )
            {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService( Context.INPUT_METHOD_SERVICE );

                if( imm != null )
                {
                    imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
                }
            }
        }
    }

    public void hideProgress()
    {
        if( progressBar != null )
        {
            progressBar.setVisibility( View.GONE );
        }

        timber.log.Timber.d( "OnHideProgress", new Object[0] );
    }

    public void popBackStack()
    {
        // When the fragment is not added there is no manager, and the pop is skipped.
        Object fm = getParentFragmentManagerOptional().orElse(null);

        if( fm != null )
        {
            ((FragmentManager) fm).popBackStack();
        }
    }

    @Override
    public void onViewCreated( @NonNull View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Layouts without this id leave progressBar null, which makes showProgress and
        // hideProgress no-ops.
        progressBar = view.findViewById( R.id.progress );

        if( progressBar != null )
        {
            // LightingColorFilter multiplies each colour channel by 0 from black and adds 255 from
            // white, so every pixel of the spinner comes out white with its alpha kept.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    new LightingColorFilter( Color.BLACK, Color.WHITE ) );
        }
    }

    public void toggleKeyboard()
    {
        if( getActivity() != null )
        {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService( Context.INPUT_METHOD_SERVICE );

            if( imm != null )
            {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 1 );
            }
        }
    }

    public void showProgress()
    {
        if( progressBar != null )
        {
            progressBar.setVisibility( View.VISIBLE );
        }
    }
}
