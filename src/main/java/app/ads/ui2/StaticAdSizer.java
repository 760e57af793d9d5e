/*
 * Fits a static ad image to the screen minus 60 dp on each side, keeping its aspect ratio, then
 * loads the image with the owning fragment as load callback.
 */
package app.ads.ui2;

import android.view.ViewGroup;

import com.prinorix.entity.cues.ad.StaticPackage;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.core.util.ScreenUtils;

import java8.util.function.Consumer;

final class StaticAdSizer implements Consumer<StaticPackage> {
    private final StaticAdFragment owner;

    StaticAdSizer(StaticAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(StaticPackage sp) {
        final StaticAdFragment owner = this.owner;

        String url = sp.getUrl();
        // Width and height arrive as strings; non-numeric values make parseInt throw
        // NumberFormatException.
        int width = Integer.parseInt(sp.getWidth());
        int height = Integer.parseInt(sp.getHeight());

        // fit image to screen
        int margin = ViewUtils.dpToPx(60.0F) * 2;
        int screenWidth = ScreenUtils.getScreenWidth() - margin;
        int screenHeight = ScreenUtils.getScreenHeight() - margin;
        float _width = width;
        float _height = height;
        float ratio = (_width / _height);
        // Width is clamped first, then height, so the box only shrinks and is never enlarged; e.g.
        // 720x1560 px of free space and a 1200x600 ad give ratio 2 and a 720x360 image.
        if (_width > screenWidth) {
            _width = screenWidth;
            _height = _width / ratio;
        }
        if (_height > screenHeight) {
            _height = screenHeight;
            _width = _height * ratio;
        }

        ViewGroup.LayoutParams params = owner.staticImage.getLayoutParams();
        params.width = (int) _width;
        params.height = (int) _height;
        owner.staticImage.setLayoutParams(params);
        owner.adsManager.loadImageWithCallback(url, owner.staticImage, R.drawable.empty, owner);
    }
}
