/*
 * Creates one reaction button and one bar segment for each reaction in the Social config. Each
 * button is a checkbox that switches between the plain icon and the colour-tinted selected icon,
 * and it goes into the holder's reactionButtons. Each segment is a full-size view filled with the
 * reaction's colour, and it goes into reactionBar. Both are added in config order, so child i of
 * each container belongs to reaction i, which PostViewHolder relies on by index. Each call
 * appends, so a second call on the same holder duplicates the controls.
 */
package app.feed.cards;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.config.Social;
import app.config.TabIcon;
import app.util.UiUtils;

import java8.util.function.Consumer;

public final class ReactionButtonsConsumer implements Consumer<Social>
{
    public final PostViewHolder holder;

    public ReactionButtonsConsumer(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Social social) {
        for (TabIcon reaction : social.getReactions())
        {
            final int color = UiUtils.parseColor(reaction.getColor());

            final Drawable iconDrawable = UiUtils.loadDrawable(holder.itemView.getContext(), reaction.getIcon());
            final Drawable iconSelectedDrawable = UiUtils.loadDrawable(holder.itemView.getContext(), reaction.getIconSelected());
            // Only the selected icon is tinted; the plain icon keeps its own colours.
            iconSelectedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            final AppCompatCheckBox checkBox = new AppCompatCheckBox(holder.itemView.getContext(), null);
            checkBox.setButtonDrawable(UiUtils.createCheckedDrawable(iconSelectedDrawable, iconDrawable, 400));

            LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBoxParams.setMargins(holder.gutter, holder.gutter, 0, 0);
            checkBox.setLayoutParams(checkBoxParams);
            holder.reactionButtons.addView(checkBox);

            final View view = new View(holder.itemView.getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(color);
            holder.reactionBar.addView(view);
        }
    }
}
