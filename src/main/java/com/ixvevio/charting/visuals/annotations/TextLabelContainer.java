/*
 * Shows an editable text label inside a rotatable layout, backed by an inflated EditText. Four
 * smart properties (text, font style, gravity and the edit flag) each own a
 * TextLabelPropertyChangeListener with ids 0 to 3, which push changes into the EditText. attachTo
 * and detach bind the container to a service container and cache the annotation interaction
 * service used for touch selection. Selection state, focusability and touch interception together
 * decide whether a tap selects the label or reaches the EditText.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.RotationLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.drawing.common.FontStyle;

public class TextLabelContainer extends RotationLayout implements IAnnotationContainer {
    /**
     * No default is passed here; listener id 0 forwards each change to the EditText through
     * SetLabelTextRunnable on the UI thread.
     */
    protected final SmartProperty textProperty = new SmartProperty(new TextLabelPropertyChangeListener(this, 0));

    protected final SmartProperty fontStyleProperty = new SmartProperty(new TextLabelPropertyChangeListener(this, 1), FontStyle.DEFAULT_FONT_STYLE);

    protected final SmartPropertyInteger textGravityProperty = new SmartPropertyInteger(new TextLabelPropertyChangeListener(this, 2));

    /**
     * Starts false, so the label cannot be edited until setCanEditText(true); the value is read in
     * onInterceptTouchEvent, not pushed to the view on change.
     */
    protected final SmartPropertyBoolean canEditTextProperty = new SmartPropertyBoolean(new TextLabelPropertyChangeListener(this, 3), false);

    final EditText textView;

    /**
     * These cached runnables are reused by makeInvisible, makeVisible and invalidateElement, so
     * repeated calls post the same instance instead of allocating a new one.
     */
    private final Dispatcher.InvisibleRunnable invisibleRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Dispatcher.VisibleRunnable visibleRunnable = new Dispatcher.VisibleRunnable(this);
    private final Dispatcher.InvalidateRunnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    private IAnnotationInteractionService interactionService;

    private boolean selected;

    public TextLabelContainer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.text_annotation_layout, this, true);

        // The inflated layout must hold an EditText with id text, because the result of
        // findViewById is cast to EditText.
        textView = (EditText) findViewById(R.id.text);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        fontStyleProperty.setWeakValue(themeProvider.getDefaultTextAnnotationStyle());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {

        serviceContainer.attachTo(services);

        // The interaction service stays cached until detach clears it; onTouchEvent checks it for
        // null before using it.
        interactionService = services.getService(IAnnotationInteractionService.class);
    }

    @Override
    public void detach() {
        interactionService = null;

        serviceContainer.detach();
    }

    public final boolean getCanEditText() {
        return canEditTextProperty.getValue();
    }

    @NonNull
    public final FontStyle getFontStyle() {
        return (FontStyle) fontStyleProperty.getValue();
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    public final CharSequence getText() {
        return (CharSequence) textProperty.getValue();
    }

    public final int getTextGravity() {
        return textGravityProperty.getValue();
    }

    @Override
    public void invalidateElement() {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    public void makeInvisible() {
        Dispatcher.runOnUiThread(invisibleRunnable);
    }

    public void makeVisible() {
        Dispatcher.runOnUiThread(visibleRunnable);
    }

    public void onAnnotationSelected() {
        selected = true;

        // Focus is allowed only while the label is selected, which matches the selected check in
        // onInterceptTouchEvent.
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    public void onAnnotationUnselected() {
        selected = false;

        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);

        // Turning focus off does not close a soft keyboard that is already open, so it is hidden
        // explicitly through the EditText's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches away from the EditText. With editing off the result is
        // true, and with editing on but the label unselected it is also true; only when both are
        // set does the base ViewGroup decide.
        return !getCanEditText() || !selected || super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Tries to select this container first. With no service (before attachTo or after detach),
        // or when the service declines, the event goes to the base handling.
        return (interactionService != null && interactionService.onTrySelectAnnotationContainer()) || super.onTouchEvent(event);
    }

    public final void setCanEditText(boolean value) {
        canEditTextProperty.setStrongValue(value);
    }

    public final void setFontStyle(@NonNull FontStyle value) {
        fontStyleProperty.setStrongValue(value);
    }

    public final void setText(CharSequence value) {
        textProperty.setStrongValue(value);
    }

    public final void setTextGravity(int gravity) {
        textGravityProperty.setStrongValue(gravity);
    }
}
