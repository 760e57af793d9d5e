/*
 * Row holder for markup items. A markup with a link is shown as a full-width button; any other
 * markup is shown as a title with an optional icon and value. The constructor looks up every child
 * view once, applies theme fonts and colors, and takes divider visibility and background from the
 * optional row settings. Each bind sets the visibility of the icon container, title, button and
 * value views again, because holders are recycled and a view hidden for one item must be shown
 * again for the next. A click on a markup routes to its link.
 */
package app.feed.cards;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Markup;
import com.prinorix.entity.ObjectType;
import com.estrellatv.R;

import app.config.ThemeConfig;
import app.deeplink.Router;
import app.media.LayoutUtils;
import app.media.FontManager.FontStyle;
import app.download.ui.ViewUtils;

/*
 * Subclass of ContentRowHolder that handles cards with multiple different items: icon, title and body
 *
 */

public class MarkupCard extends ContentRowHolder {

    public static final int DEFAULT_MARGIN = 0;

    public ImageView iconView;
    public TextView iconValueView;
    public TextView titleView;
    public TextView titleButton;
    public TextView valueView;
    public View iconContainer;
    public View itemLayout2;

    /**
     * Kept so bind can switch the title between the primary and secondary fonts without going back
     * to the theme.
     */
    public FontStyle titleStyle;
    public FontStyle valueStyle;
    /**
     * Menu cell color from the theme, used as the text color of the title and value views.
     */
    public int iconColor;

    public MarkupCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.MARKUP));

        titleStyle = themeConfig.primaryStyle();
        valueStyle = themeConfig.secondaryStyle();
        iconColor = themeConfig.menuCellStyle().color;

        // With no row settings the divider is GONE; otherwise its visibility comes from the
        // stats-dividers flag through VisibilityMapper.
        LayoutUtils.setVisibilityById(itemView,
                R.id.view_divider,
                rowSettings.map(ThemeConfig::isStatsDividersEnabled)
                        .map(VisibilityMapper.INSTANCE)
                        .orElse(View.GONE)
        );

        iconContainer = itemView.findViewById(R.id.iconLayout);
        iconView = (ImageView) itemView.findViewById(R.id.iconView);
        iconValueView = (TextView)itemView.findViewById(R.id.iconValueView);
        itemLayout2 = itemView.findViewById(R.id.item_layout);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
        valueView = (TextView) itemView.findViewById(R.id.valueView);
        titleButton = (TextView) itemView.findViewById(R.id.titleButton);

        updateLayout();

        ViewUtils.applyStyle(titleButton, titleStyle, accentColor);
        // The button gets accent-colored text on an action-colored background.
        titleButton.setBackgroundColor(actionTextColor);
        ViewUtils.applyStyle(titleView, titleStyle, iconColor);
        // Auto-sizes the title between 8 and the title style size in steps of 2; the call throws
        // unless the title style size is above 8.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 8, titleStyle.size, 2, 2);
        ViewUtils.applyStyle(valueView, valueStyle, iconColor);
        ViewUtils.applyStyle(iconValueView, titleStyle, accentColor);
        // Drops the font's extra top and bottom padding so the value sits tightly inside the icon
        // area.
        iconValueView.setIncludeFontPadding(false);
        LayoutUtils.setMargins2(titleView, gutter);
        // Without row settings the background is transparent.
        itemView.setBackgroundColor(
                rowSettings.map(ThemeConfig::getStatsBackgroundColor).orElse(Color.TRANSPARENT)
        );
    }

    /**
     * Replaces the parent's click handling so a tap on a markup routes to its link; models of any
     * other type do nothing.
     */
    @Override
    public void onItemClick(View view, CODESContentObject model) {
        // Open the markup's link
        if (ObjectType.MARKUP.isTypeFor(model)) {
            String deepLink = ((Markup) model).getLink();
            Router.routeSequence(deepLink);
        }
    }

    @Override
    public void bind(int parentSize, CODESContentObject object) {
        super.bind(parentSize, object);

        // Non-markup objects keep only the state the parent bind set.
        if (!ObjectType.MARKUP.isTypeFor(object)) { return; }

        Markup markup = (Markup) object;
        // Hidden up front, so only the no-icon branch with a description shows it again.
        valueView.setVisibility(View.GONE);

        // Some objects are just buttons
        if (!TextUtils.isEmpty(markup.getLink())) {
            // A non-empty link turns the row into a button: icon and title are hidden, the name
            // goes on the button, and the horizontal margins are doubled, e.g. gutter 8 gives
            // margins 16, 8, 16, 8.
            iconContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            titleButton.setVisibility(View.VISIBLE);
            titleButton.setText(markup.getName());
            LayoutUtils.setMarginsEach(itemLayout2, gutter * 2, gutter, gutter * 2, gutter);
        } else {
            titleButton.setVisibility(View.GONE);
            // Without a link, the item layout gets plain gutter margins.
            LayoutUtils.setMargins2(itemLayout2, gutter);

            // Fill the title text with the markup name
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(markup.getName());

            // If there is an icon specified, configures the ImageView
            String iconName = markup.getIcon();
            // An icon name selects the icon branch, and its drawable is looked up by that name
            // through the context.
            if (!TextUtils.isEmpty(iconName)) {
                iconContainer.setVisibility(View.VISIBLE);
                int iconResId =  ViewUtils.getIconResource(itemView.getContext(), iconName);
                iconView.setImageResource(iconResId);

                // If the icon value is passed in the descriptionOrBrief field, sets the value
                String iconValue = object.getDescriptionOrBrief();
                // An empty value clears the text from the previous bind in the recycled view.
                if (!TextUtils.isEmpty(iconValue)) {
                    iconValueView.setText(iconValue);
                } else {
                    iconValueView.setText("");
                }

            } else {
                iconContainer.setVisibility(View.GONE);
                // In absence of an iconName, use valueView for descriptionOrBrief content
                String contentString = object.getDescriptionOrBrief();
                // No description: the title keeps the title font and size, and the value view
                // stays hidden.
                if (TextUtils.isEmpty(contentString)) {
                    // Both branches set the title font, because a recycled view may still carry
                    // the other style from an earlier bind.
                    titleView.setTypeface(titleStyle.typeface);
                    titleView.setTextSize(titleStyle.size);
                    valueView.setVisibility(View.GONE);
                } else {
                    // With a description, the value view shows it and the title switches to the
                    // value style's font and size.
                    valueView.setText(contentString);
                    LayoutUtils.setMargins2(valueView, gutter);
                    valueView.setVisibility(View.VISIBLE);
                    titleView.setTypeface(valueStyle.typeface);
                    titleView.setTextSize(valueStyle.size);
                }
            }
        }
    }
}
