/*
 * Handles the poll reply: the returned section is stored on the poll fragment and, when the
 * fragment is attached and the section has items, shown in a new PagerFragment in its content
 * container.
 */
package app.ads.ui2;

import android.os.Bundle;

import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.columns.PagerFragment;

import androidx.fragment.app.FragmentTransaction;

final class PollResponseCallback implements MessagesListener {
    private final PollFragment fragment;

    PollResponseCallback(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult description) {
        final PollFragment owner = this.fragment;
        try {
            Section section = (Section) description.getOrThrow();
            if (section != null) {
                // The section is kept even when the fragment is detached or the section is empty;
                // only the pager is skipped.
                owner.pollSection = section;
                if (owner.isAdded() && !owner.pollSection.getItems().isEmpty()) {
                    androidx.fragment.app.FragmentManager childFragmentManager = owner.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    PagerFragment pollPagerFragment = new PagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param_pager_section", section);
                    pollPagerFragment.setArguments(bundle);
                    transaction.replace(R.id.columns_content, pollPagerFragment, "POLL");
                    // commitAllowingStateLoss does not throw when the host state has already been
                    // saved, at the cost of possibly losing this change.
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so progress is hidden after success, a null section or a request
            // failure.
            owner.hideProgress();
        }
    }
}
