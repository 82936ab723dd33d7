/*
 * Draws a dimming overlay over the crop image with an undimmed window shaped to the device's
 * wallpaper area, plus a cover drawable inside that window. On construction it derives ratios from
 * the device's WallpaperSizeSpec and picks one of two cover drawables by device type. Each size
 * change recomputes the crop rect, the window bounds around it and the overlay path, then hands
 * the crop rect to the listener so the crop image view can follow it. Device type 3 gets a
 * fixed-height rectangular window; other types get a width-filling crop rect with a rounded
 * window.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.ui.squareprogressbar.DpConverter;
import com.alvavia.fr.common.util.DisplayUtils;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class WallpaperCropOverlayView extends View {

  private int overlayColor = 0xCC000000;
  private int frameColor = 0xFF0099F3;

  /**
   * Crop rect, in view's coordinate
   */
  private RectF cropRect;
  /**
   * Centred on the crop rect and scaled by the spec's source-to-crop ratios; both the cover
   * drawable and the undimmed window use it.
   */
  private RectF cropBounds;
  private float aspectRatio;
  private float cornerRadius;

  private Path overlayPath;
  private Path arcPath;
  private Paint paint;
  /**
   * Only layouts that happen after setOverlayViewChangeListener reach this listener.
   */
  private OverlayViewChangeListener listener;

  private int deviceType;
  private Drawable coverDrawable;
  private WallpaperSizeSpec wallpaperSpec;
  private float cropHeightRatio;
  private float cropWidthRatio;

  public WallpaperCropOverlayView(Context context) {
    super(context);
    init();
  }

  public WallpaperCropOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public WallpaperCropOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    deviceType = App.getAppComponent(getContext()).getDevicePreference().getCurrentDeviceType();
    wallpaperSpec = WallpaperSizeSpec.create(deviceType);
    aspectRatio = (float) wallpaperSpec.cropWidth * 1f / (float) wallpaperSpec.cropHeight;
    // Holds the source width over the source height, used to turn the window's half width into its
    // half height.
    cropHeightRatio = (float) wallpaperSpec.sourceWidth * 1f / (float) wallpaperSpec.sourceHeight;
    // Source width over crop width; the crop rect's width times this gives the window's full
    // width.
    cropWidthRatio = (float) wallpaperSpec.sourceWidth * 1f / (float) wallpaperSpec.cropWidth;
    overlayPath = new Path();
    arcPath = new Path();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeJoin(Paint.Join.ROUND);
    cornerRadius = DpConverter.dpToPx(2.0f, getContext());

    // Device type 3 gets its own cover drawable, and every other type shares the other one.
    if (deviceType != 3) {
      // The getDrawable overload that takes a theme is only available from Lollipop on, so older
      // versions use the one-argument form.
      if (SdkVersion.isLollipopOrLater()) {
        coverDrawable = getResources().getDrawable(R.drawable.wallpaper_crop_cover_fr, null);
      } else {
        coverDrawable = getResources().getDrawable(R.drawable.wallpaper_crop_cover_fr);
      }
    } else {
      if (SdkVersion.isLollipopOrLater()) {
        coverDrawable = getResources().getDrawable(R.drawable.wallpaper_crop_cover_sk, null);
      } else {
        coverDrawable = getResources().getDrawable(R.drawable.wallpaper_crop_cover_sk);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // device type 3 uses a fixed-height crop rect, the others fill the padded width
    if(deviceType == 3) {
      layoutCropRectFixed(w, h);
    } else {
      layoutCropRectPadded(w, h);
    }

    // cropBounds is still null if no layout with a positive size has happened yet.
    if (coverDrawable != null && cropBounds != null) {
      coverDrawable.setBounds((int) cropBounds.left, (int) cropBounds.top,
              (int) cropBounds.right, (int) cropBounds.bottom);
    }
  }

  private void layoutCropRectFixed(int w, int h) {
    if (w <= 0 || h <= 0) {
      return;
    }

    // Height is fixed at 326 dp, the width follows the aspect ratio, and the rect is centred in
    // the view.
    float rectHeight = DisplayUtils.dpToPx(getContext(), 326.0f);
    float rectWidth = rectHeight * aspectRatio;

    // calc crop rect
    cropRect = new RectF((w - rectWidth) / 2f,
            (h - rectHeight) / 2f,
            (w + rectWidth) / 2f,
            (h + rectHeight) / 2f);

    // calc crop bounds
    int halfCircleWidth = (int) (cropRect.width() * cropWidthRatio / 2f);
    // With a 400 px wide crop rect, cropWidthRatio 1.5 and cropHeightRatio 1.0, halfCircleWidth is
    // 300 and circleAreaHeight is 300, so the bounds are 600x600 around the rect's centre.
    int circleAreaHeight = (int) (halfCircleWidth / cropHeightRatio);

    cropBounds = new RectF(cropRect.centerX() - halfCircleWidth,
            cropRect.centerY() - circleAreaHeight,
            cropRect.centerX() + halfCircleWidth,
            cropRect.centerY() + circleAreaHeight);

    overlayPath.reset();
    // The full-view rect plus the window path added below, filled with EVEN_ODD, leaves the window
    // unpainted while everything else is dimmed.
    overlayPath.addRect(0, 0, w, h, Path.Direction.CW);
    overlayPath.close();

    if (listener != null) {
      this.listener.onCropRectUpdated(cropRect);
    }

    arcPath.reset();
    arcPath.addRect(cropBounds, Path.Direction.CW);

    overlayPath.addPath(arcPath);
    overlayPath.setFillType(Path.FillType.EVEN_ODD);
  }

  private void layoutCropRectPadded(int w, int h) {
    if (w <= 0 || h <= 0) {
      return;
    }

    // calc crop rect
    float rectWidth = w - getPaddingLeft() - getPaddingRight();
    // The width fills the space between the paddings and the height follows the aspect ratio,
    // centred vertically; w 1080 with 60 px of padding on each side and ratio 1.0 gives a 960x960
    // rect.
    float rectHeight = rectWidth / aspectRatio;
    cropRect = new RectF(getPaddingLeft(),
            (h - rectHeight) / 2f,
            w - getPaddingRight(),
            (h + rectHeight) / 2f);

    // calc crop bounds
    int halfCircleWidth = (int) (cropRect.width() * cropWidthRatio / 2f);
    int circleAreaHeight = (int) (halfCircleWidth / cropHeightRatio);

    cropBounds = new RectF(cropRect.centerX() - halfCircleWidth,
            cropRect.centerY() - circleAreaHeight,
            cropRect.centerX() + halfCircleWidth,
            cropRect.centerY() + circleAreaHeight);

    // calc circle rect to get arc
    RectF circleRect = new RectF(cropBounds.left,
            cropBounds.top,
            cropBounds.right,
            cropBounds.top + halfCircleWidth * 2f);

    overlayPath.reset();
    overlayPath.addRect(0, 0, w, h, Path.Direction.CW);
    overlayPath.close();

    if (listener != null) {
      this.listener.onCropRectUpdated(cropRect);
    }

    // The chord where the circle meets the bounds' bottom edge is 2·sqrt(r² − d²), with r =
    // halfCircleWidth and d = bounds height − r; r 300 and height 500 give d 200 and a chord of
    // about 447.
    float arcWidth = (float) (Math.sqrt(
            Math.pow(halfCircleWidth, 2) - Math.pow(cropBounds.height() - halfCircleWidth, 2)) * 2f);
    {
      /**
       * Add arc to overlay
       */
      arcPath.reset();
      arcPath.moveTo(cropBounds.centerX() - arcWidth / 2f, cropBounds.bottom);
      // This is the angle from straight down to each chord end; for the example above asin(223.6 /
      // 300) is about 48°. The arc then starts at 138° (Android counts clockwise from the right,
      // so 90° is down) and sweeps 264° to the other chord end, and lineTo runs along the flat
      // bottom.
      int halfAngle = (int) Math.round(Math.asin(arcWidth / 2f / halfCircleWidth) * 180f / Math.PI);
      timber.log.Timber.d("halfAngle: %d", halfAngle);
      arcPath.addArc(circleRect, 90 + halfAngle, 360 - halfAngle * 2);
      arcPath.lineTo(cropBounds.centerX() - arcWidth / 2f, cropBounds.bottom);
      arcPath.close();
    }

    overlayPath.addPath(arcPath);
    overlayPath.setFillType(Path.FillType.EVEN_ODD);
  }

  public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The overlay is filled first so the cover drawable drawn afterwards sits on top of both the
    // dimmed area and the window.
    paint.setColor(overlayColor);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(overlayPath, paint);

    if (coverDrawable != null) {
      coverDrawable.draw(canvas);
    }
  }
}
