package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.FontStyle;

/**
 * Base class for text label based annotations
 * <p>
 *     <p>The <b>canEditText</b> property determines whether the label can be edited by the user or not.</p>
 * </p>
 */

public abstract class TextAnnotationBase extends AnchorPointAnnotation {

    /**
     * Created and added as a child view in every constructor. All text, font, rotation, gravity
     * and editing properties are delegated to this container.
     */
    private TextLabelContainer labelContainer;

    protected TextAnnotationBase(final Context context) {
        super(context);
        labelContainer = new TextLabelContainer(context);
        addView(labelContainer);
    }

    protected TextAnnotationBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        labelContainer = new TextLabelContainer(context);
        addView(labelContainer);
    }

    protected TextAnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelContainer = new TextLabelContainer(context);
        addView(labelContainer);
    }

    protected TextAnnotationBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        labelContainer = new TextLabelContainer(context);
        addView(labelContainer);
    }

    @Override
    public final void applyThemeProvider(@NonNull final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // The theme is applied to the annotation first and then to the container.
        this.labelContainer.applyThemeProvider(themeProvider);
    }

    @Override
    public final void attachTo(final IServiceContainer services) {
        // The base attach runs first so that getServices() already holds the container passed on
        // to the label.
        super.attachTo(services);
        labelContainer.attachTo(getServices());
    }

    @Override
    public final void detach() {
        // The label is detached before the annotation, which is the reverse of the order in
        // attachTo.
        labelContainer.detach();
        super.detach();
    }

    public final boolean getCanEditText() {
        return labelContainer.getCanEditText();
    }

    /**
     * Gets the font style for the text label.
     **/
    @NonNull
    public final FontStyle getFontStyle() {
        return labelContainer.getFontStyle();
    }

    /** Gets the rotation angle for the text label. **/
    public final float getRotationAngle() {
        return labelContainer.getRotationAngle();
    }

    /** Gets the text value for the main text label **/
    public final CharSequence getText() {
        return labelContainer.getText();
    }

    /** Gets the text-gravity (alignment) of the main text label. **/
    public final int getTextGravity() {
        return labelContainer.getTextGravity();
    }

    @Override
    public final void onAnnotationSelected() {
        super.onAnnotationSelected();
        // Selection state is forwarded so the label can react to being selected.
        labelContainer.onAnnotationSelected();
    }

    @Override
    public final void onAnnotationUnselected() {
        super.onAnnotationUnselected();
        labelContainer.onAnnotationUnselected();
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        // Returning true keeps touches on the annotation whenever the text is not editable or the
        // annotation is unselected. Only an editable, selected annotation defers to the base
        // logic, which can let the label receive touches for editing.
        return (!getCanEditText()) || (!isSelected()) || super.onInterceptTouchEvent(event);
    }

    /** Sets whether the label can be edited by the user. **/
    public final void setCanEditText(final boolean value) {
        labelContainer.setCanEditText(value);
    }

    /** Sets the font style for the text label. **/
    public final void setFontStyle(@NonNull final FontStyle value) {
        this.labelContainer.setFontStyle(value);
    }

    /** Sets the rotation angle for the text label. **/
    public final void setRotationAngle(float value) {
        labelContainer.setRotationAngle(value);
    }

    /** Sets the text value for the main text label **/
    public final void setText(final CharSequence value) {
        labelContainer.setText(value);
    }

    /** Sets the text-gravity (alignment) of the main text label. **/
    public final void setTextGravity(final int value) {
        labelContainer.setTextGravity(value);
    }
}
