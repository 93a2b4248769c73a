// Stand-in for the support library's ActionBar, on the platform ActionBar: a(boolean) home as up,
// a(CharSequence) and a(int) title.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void a(int resId) {
        actionBar.setTitle(resId);
    }

    public void show() {
        actionBar.show();
    }

    public void hide() {
        actionBar.hide();
    }
}
