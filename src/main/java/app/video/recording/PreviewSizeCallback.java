/*
 * Receives the preview size once the preview source is ready. It dismisses the loading dialog,
 * then posts rotation, orientation and data-source updates to the preview controller's handler,
 * and finally enables or hides the preview button. Failures are ignored.
 */
package app.video.recording;

import android.graphics.Rect;
import android.view.View;

import app.video.preview.DataSourceUpdate;
import app.video.preview.OrientationUpdate;
import app.video.preview.PreviewCallback;
import app.video.preview.PreviewController;
import app.video.preview.RotationUpdate;
import app.video.preview.source.PreviewDataSource;

public class PreviewSizeCallback implements PreviewCallback
{
	public final RecordingActivity presenter;

	public PreviewSizeCallback(RecordingActivity presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object result)
	{
		PreviewDataSource.Size size = (PreviewDataSource.Size) result;
		presenter.loadingDialog.dismiss();

		PreviewController controller = presenter.previewPresenter;
		// A reversed screen gets a 90-degree rotation and any other gets 0. An update is posted
		// only when the value differs from the controller's current rotation.
		int rotation = presenter.isReversed() ? 90 : 0;
		if (controller.rotation != rotation) {
			controller.handler.post(new RotationUpdate(controller, rotation));
		}

		int orientation = presenter.getDisplayOrientation();
		// Only values 0 to 3 are accepted; any other value throws before the orientation and
		// source updates are posted.
		if (orientation != 2 && orientation != 1 && orientation != 0 && orientation != 3) {
			throw new IllegalArgumentException("Wrong defaultDisplayOrientation parameter");
		}
		presenter.previewPresenter.handler.post(new OrientationUpdate(presenter.previewPresenter, orientation));

		PreviewDataSource source = presenter.source;
		// The rect spans the whole preview; for example, a 1280x720 size gives (0, 0, 1280, 720).
		Rect rect = new Rect(0, 0, size.width, size.height);
		if (source == null) {
			throw new IllegalArgumentException("Data source can't be null");
		}
		// All updates go through the same handler, so they run in the order posted: rotation,
		// orientation, then data source.
		presenter.previewPresenter.handler.post(new DataSourceUpdate(presenter.previewPresenter, source, rect));

		// Hide the preview button unless the source has more than one item
		if(presenter.source.count > 1) {
			// With more than one item the button is only enabled here; its visibility is left
			// unchanged.
			presenter.previewButton.setEnabled(true);
		}
		else {
			presenter.previewButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(Object error)
	{

	}
}
