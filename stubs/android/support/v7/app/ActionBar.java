// Stand-in for the support library's ActionBar, on the platform ActionBar: its home-as-up and title.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void show() {
        actionBar.show();
    }

    public void hide() {
        actionBar.hide();
    }
}
