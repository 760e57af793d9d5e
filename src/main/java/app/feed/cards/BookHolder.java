/*
 * Binds book rows in a content feed. The constructor forces the BOOK row type into the config
 * before the base holder builds itself, then finds the play and delete buttons and adds ripple
 * feedback to both. Each bind draws the base content and applies the card layout. It then hides
 * the delete button and gives it a new DeleteClickListener tied to this holder and the bound
 * object.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.media.ViewUtils;

import java.util.Objects;

public class BookHolder extends BaseContentHolder {

  public ImageView playButton;
  public ImageView deleteButton;

  public BookHolder(RowConfig config) {
    // The config is changed in place, so the caller's RowConfig still has BOOK as its type after
    // this call.
    super(withRowType(config, RowType.BOOK));
    this.playButton = itemView.findViewById(R.id.play);
    this.playButton.setImageResource(R.drawable.icon_circled_play);

    ViewUtils.addRippleForeground(this.playButton);
    this.deleteButton = itemView.findViewById(R.id.delete);
    ViewUtils.addRippleForeground(this.deleteButton);
  }

  // the row type has to be set before the base constructor runs
  private static RowConfig withRowType(RowConfig config, RowType rowType) {
    config.type = rowType;
    return config;
  }

  @Override
  public void bind(int position, CODESContentObject object) {
    super.bind(position, object);

    applyCardLayout((RoundRectLayout) itemView.findViewById(R.id.item_layout));
    object.getId();
    Objects.requireNonNull(App.instance.component.localContent);
    deleteButton.setVisibility(View.GONE);

    deleteButton.setOnClickListener(new DeleteClickListener(this, object));
  }
}
