package app.listener;

import android.text.style.ClickableSpan;

/**
 * A clickable span of the privacy text.
 */
public abstract class ClickListener extends ClickableSpan {
}
