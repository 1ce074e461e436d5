/*
 * Movable sticker view. It inflates a layout holding a clipart image, a frame border and four
 * handle buttons, and lets the user drag it by its body, resize it with the scale handle, spin it
 * with the rotate handle, delete it, or change its opacity with a seek bar owned by the host
 * screen. Position and size live in the margins and width/height of RelativeLayout params, so the
 * parent must be a RelativeLayout. The frozen flag gates the gestures and edits. The host passes
 * in its tool panels so this view can switch them when the opacity or delete handle is used.
 */
package cas.photo.frame.chhathpooja.ShapeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cas.photo.frame.chhathpooja.R;

import java.util.ArrayList;

import ads.slots.ShapeItem;
import ads.slots.EditorState;

public class ShapeView extends RelativeLayout {


	/**
	 * Added to the frame's id by setImageId to form the clipart image's id; it grows by one on
	 * each call.
	 */
	int imageIdCounter;
	int shapeProgressValue;
	LinearLayout opacityLayout;
	SeekBar opacitySeekBar;
	LinearLayout toolsLayout, colorLayout, shapeLayout, alphaLayout;
	boolean frozen = false;
	/**
	 * touchOffsetX/Y mean something different in each gesture: pointer minus margins when
	 * dragging, the raw start point when scaling, and the start vector from the centre when
	 * rotating. Each handler sets them on ACTION_DOWN before its moves use them.
	 */
	int originalWidth, originalHeight, startTopMargin, startLeftMargin, touchOffsetX, touchOffsetY, centerX, centerY;
	float startRotation;
	RelativeLayout.LayoutParams layoutParams;
	Context context;
	RelativeLayout groupLayout, shapeFrame, parentLayout;
	ImageView clipartImage, frameImage;
	ImageButton deleteButton, rotateButton, scaleButton, opacityButton;
	public LayoutInflater inflater;
	/**
	 * Last opacity seek bar value, copied into shapeProgressValue so the host can read it back.
	 */
	int alphaProgress = 0;
	Bitmap bitmap;
	Bitmap clipartBitmap;

	public ShapeView(Context mContext, Bitmap clipartBitmap, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout toolsLayout, LinearLayout colorLayout, LinearLayout shapeLayout, LinearLayout alphaLayout) {
		super(mContext);
		context = mContext;

		shapeFrame = this;

		this.clipartBitmap = clipartBitmap;

		this.opacityLayout = opacityLayout;
		this.opacitySeekBar = opacitySeekBar;
		this.toolsLayout = toolsLayout;
		this.colorLayout = colorLayout;
		this.shapeLayout = shapeLayout;
		this.alphaLayout = alphaLayout;

		touchOffsetX = 0;
		touchOffsetY = 0;
		centerX = 0;
		centerY = 0;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shape, this, true);

		deleteButton = findViewById(R.id.del);
		rotateButton = findViewById(R.id.rotate);
		scaleButton = findViewById(R.id.sacle);
		opacityButton = findViewById(R.id.opacity);
		frameImage = findViewById(R.id.image);

		// A new shape starts at 500 by 500 pixels with zero margins, until setLocation or a drag
		// moves it.
		layoutParams = new RelativeLayout.LayoutParams(500, 500);
		shapeFrame.setLayoutParams(layoutParams);
		clipartImage = findViewById(R.id.clipart);

		Drawable d = new BitmapDrawable(getResources(), clipartBitmap);
		// The clipart is set as the background, not the image drawable, so the seek bar handler
		// and setColor work on getBackground().
		clipartImage.setBackground(d);

		this.setOnTouchListener(new View.OnTouchListener() {
			final GestureDetector gestureDetector =
					new GestureDetector(ShapeView.this.context, new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the body always shows the handles, even while frozen, and every event
				// is consumed.
				showControls();
				if (!frozen) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							final int X = (int) event.getRawX();
							final int Y = (int) event.getRawY();

							parentLayout = (RelativeLayout) getParent();

							// A new left margin is accepted only if at most two thirds of the
							// frame go past the left edge and at least a third stays inside the
							// right edge. For example, width 300 in a parent 1000 wide allows
							// margins from -199 to 899; outside that range the axis keeps its old
							// value.
							if (X - touchOffsetX > -(shapeFrame.getWidth() * 2 / 3) && X - touchOffsetX < parentLayout.getWidth() - shapeFrame.getWidth() / 3
									) {
								layoutParams.leftMargin = X - touchOffsetX;
							}

							if (Y - touchOffsetY > -(shapeFrame.getHeight() * 2 / 3) && Y - touchOffsetY < parentLayout.getHeight() - shapeFrame.getHeight() / 3
									) {
								layoutParams.topMargin = Y - touchOffsetY;
							}
							layoutParams.rightMargin = context.getResources().getInteger(R.integer.layout_group_margin);
							layoutParams.bottomMargin = context.getResources().getInteger(R.integer.layout_group_margin);
							shapeFrame.setLayoutParams(layoutParams);
							break;
						case MotionEvent.ACTION_DOWN:
							shapeFrame.invalidate();

							gestureDetector.onTouchEvent(event);
							shapeFrame.bringToFront();
							shapeFrame.performClick();

							// Storing pointer minus margin keeps the grab point under the finger,
							// because each later move sets the margin to pointer minus this
							// offset.
							touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
							touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
							break;

					}
					return true;
				}
				return true;
			}
		});

		scaleButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (!frozen) {
					final int Xe = (int) event.getRawX();
					final int Ye = (int) event.getRawY();
					layoutParams = (RelativeLayout.LayoutParams) shapeFrame.getLayoutParams();
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							shapeFrame.invalidate();
							touchOffsetX = Xe;
							touchOffsetY = Ye;
							// Size and margins at touch-down are the base for every move, so the
							// scale is measured from the start of the gesture rather than added up
							// per event.
							originalWidth = shapeFrame.getWidth();
							originalHeight = shapeFrame.getHeight();
							int[] location = new int[2];
							shapeFrame.getLocationOnScreen(location);
							startLeftMargin = layoutParams.leftMargin;
							startTopMargin = layoutParams.topMargin;
							break;

						case MotionEvent.ACTION_MOVE:
							// The drag vector from the touch-down point becomes an angle from 0 to
							// 360 degrees. Subtracting the frame's rotation projects it onto the
							// frame's own axes.
							float angle = (float) Math.toDegrees(Math.atan2(Ye - touchOffsetY, Xe - touchOffsetX));
							if (angle < 0) {
								angle += 360;
							}
							int difX = Xe - touchOffsetX;
							int difY = Ye - touchOffsetY;
							// With no rotation, dragging 30 px right and 0 down gives angle 0,
							// difference 30 and difY 0. Width grows by 60 and the left margin
							// moves 30 left, so the centre stays fixed.
							int difference = (int) (Math.sqrt(difX * difX + difY * difY) *
									Math.cos(Math.toRadians(angle - shapeFrame.getRotation())));
							difY = (int) (Math.sqrt(difference * difference + difY * difY) *
									Math.sin(Math.toRadians(angle - shapeFrame.getRotation())));
							int width = originalWidth + difference * 2;
							int height = originalHeight + difY * 2;

							// A size change is applied only when the result is above 250 pixels;
							// otherwise that axis keeps its last accepted size and margin.
							if (width > 250) {
								layoutParams.width = width;
								layoutParams.leftMargin = startLeftMargin - difference;
							}
							if (height > 250) {
								layoutParams.height = height;
								layoutParams.topMargin = startTopMargin - difY;
							}

							shapeFrame.setLayoutParams(layoutParams);
							shapeFrame.performLongClick();
							break;
					}
					return true;
				}
				return true;
			}
		});

		rotateButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (!frozen) {

					layoutParams = (RelativeLayout.LayoutParams) shapeFrame.getLayoutParams();
					parentLayout = (RelativeLayout) getParent();

					int[] location = new int[2];
					parentLayout.getLocationOnScreen(location);
					// Converts the pointer into the parent's coordinates, the same space as the
					// margins used for the centre.
					int Xp = ((int) event.getRawX()) - location[0];
					int Yp = ((int) event.getRawY()) - location[1];

					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							shapeFrame.invalidate();
							startRotation = shapeFrame.getRotation();
							// The centre is the margins plus half the current size. The y offset
							// is flipped (centre minus pointer) so angles follow the usual
							// counter-clockwise maths convention.
							centerX = layoutParams.leftMargin + (getWidth() / 2);
							centerY = layoutParams.topMargin + (getHeight() / 2);
							touchOffsetX = Xp - centerX;
							touchOffsetY = centerY - Yp;
							break;
						case MotionEvent.ACTION_MOVE:
							// Start angle minus current angle, wrapped to 0–359, is the clockwise
							// turn since touch-down. Starting right of the centre (0°) and moving
							// below it (-90°) gives 90, so the frame turns 90° clockwise from
							// startRotation.
							int angle = (int) (Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) - Math.toDegrees(Math.atan2(centerY - Yp, Xp - centerX)));
							if (angle < 0) {
								angle += 360;
							}
							shapeFrame.setRotation((startRotation + angle) % 360f);
					}
					return true;
				}
				return true;
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!frozen) {
					parentLayout = (RelativeLayout) getParent();
					parentLayout.performClick();
					parentLayout.removeView(shapeFrame);

					ArrayList<ShapeItem> shapeList = EditorState.shapeItems;

					// A size of exactly one means this is the last shape, so the main tool panel
					// comes back and the colour and alpha panels close.
					if (EditorState.shapeItems.size() == 1) {
						toolsLayout.setVisibility(View.VISIBLE);
						colorLayout.setVisibility(View.GONE);
						alphaLayout.setVisibility(View.GONE);
					}

					if (shapeList.size() != 0) {
						for (int i = 0; i < shapeList.size(); i++) {
							// Entries are matched by id, so the shape's view id must equal the id
							// stored in its ShapeItem.
							if (shapeList.get(i).getId() == shapeFrame.getId()) {
								shapeList.remove(i);
							}
						}
					} else {
						shapeList.clear();
						Log.e(" ShapeView Else Size", "0");
					}
				}
			}
		});

		opacityButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!frozen) {
					toolsLayout.setVisibility(View.GONE);
					colorLayout.setVisibility(View.GONE);
					shapeLayout.setVisibility(View.GONE);
					alphaLayout.setVisibility(View.GONE);
					opacityLayout.setVisibility(View.VISIBLE);

					// Each tap installs a new listener on the shared seek bar, so the bar then
					// drives only the shape whose opacity handle was tapped last.
					opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							alphaProgress = progress;
							// Progress goes straight into Drawable.setAlpha, which uses the range
							// 0 to 255.
							clipartImage.getBackground().setAlpha(alphaProgress);
							setShapeProgressValue(alphaProgress);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}
					});
				}
			}
		});
	}

	public int getShapeProgressValue() {
		return shapeProgressValue;
	}

	public void setShapeProgressValue(int shapeProgressValue) {
		this.shapeProgressValue = shapeProgressValue;
	}

	/**
	 * Uses INVISIBLE, not GONE, so the hidden handles still keep their place in the inflated
	 * layout.
	 */
	public void hideControls() {
		deleteButton.setVisibility(INVISIBLE);
		rotateButton.setVisibility(INVISIBLE);
		scaleButton.setVisibility(INVISIBLE);
		frameImage.setVisibility(INVISIBLE);
		opacityButton.setVisibility(INVISIBLE);
	}

	public ImageView getImageView() {
		return clipartImage;
	}

	public float getOpacity() {
		// Reads the ImageView's own alpha, a float from 0 to 1, not the drawable alpha that the
		// seek bar changes.
		return clipartImage.getAlpha();
	}

	public void setOpacity(int opacity) {
		if (!frozen) {
			Log.e("freeze", "" + frozen);
			clipartImage.getDrawable().setAlpha(opacity);
		}
	}

	public void setColor(int color) {
		if (!frozen) {
			// Each output channel is the plain average of the input red, green and blue, plus the
			// chosen colour's channel as an offset; alpha passes through unchanged. A grey pixel
			// of 90,90,90 tinted with pure red becomes about 255 (clamped), 89, 89.
			ColorMatrix colorMatrix = new ColorMatrix(new float[]{
					.33f, .33f, .33f, 0, Color.red(color),
					.33f, .33f, .33f, 0, Color.green(color),
					.33f, .33f, .33f, 0, Color.blue(color),
					0, 0, 0, 1, 0});
			ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
			clipartImage.getBackground().setColorFilter(colorFilter);
			clipartImage.setTag(color);

			shapeFrame.performLongClick();
		}
	}

	public void setFreeze(boolean frozen) {
		this.frozen = frozen;
	}

	public void setImageId() {
		// The id is the frame id plus the counter before it is incremented: a frame id of 10 gives
		// 10, then 11 on the next call.
		clipartImage.setId(shapeFrame.getId() + imageIdCounter);
		imageIdCounter++;
	}

	public void setLocation() {
		parentLayout = (RelativeLayout) getParent();
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) shapeFrame.getLayoutParams();
		// Random margins put the top-left corner in [0, parent size - 400). The parent must
		// already be attached and laid out, and a parent smaller than 400 pixels gives a negative
		// range.
		layoutParams1.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
		layoutParams1.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
		shapeFrame.setLayoutParams(layoutParams1);
	}

	public void showControls() {
		deleteButton.setVisibility(VISIBLE);
		rotateButton.setVisibility(VISIBLE);
		scaleButton.setVisibility(VISIBLE);
		frameImage.setVisibility(VISIBLE);
		opacityButton.setVisibility(VISIBLE);
	}

	public interface ShapeListener {
		void onShapeEvent();
	}

}
