// Stands in for the phone running the game: its GL thread, touch screen, BACK key, clock and screen.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.a.a.LayoutStyle;
import com.galdalia.xiyou.activity.MainActivity;
import com.galdalia.xiyou.data.GameData;
import com.galdalia.xiyou.dialog.LobbySoundManager;
import com.galdalia.xiyou.dialog.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Device {

	public static final int WIDTH = 960, HEIGHT = 540;

	public MainActivity activity;
	private AndroidGraphics graphics;
	private final GL10 gl10 = ShadowAndroidGraphics.gl(GL10.class);
	private int toastsShown;

	/** The game's static state as a fresh process has it, restored at each start: a phone starts each launch anew. */
	private static final Map<Field, Object> FRESH = new HashMap<Field, Object>();

	static {
		for (Class<?> type : new Class<?>[] { GameData.class, SoundManager.class, LobbySoundManager.class, LayoutStyle.class })
			for (Field field : type.getDeclaredFields())
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					FRESH.put(field, ReflectionHelpers.getStaticField(field));
				}
	}

	/** Launches MainActivity and creates its 960x540 surface (this runs GameActivity.create()). */
	public void start() throws Exception {
		for (Map.Entry<Field, Object> entry : FRESH.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof JSONArray) value = new JSONArray();
			else if (value instanceof int[]) value = ((int[]) value).clone();
			entry.getKey().set(null, value);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE / 2, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		graphics.getView().layout(0, 0, WIDTH, HEIGHT);
	}

	/** Draws n frames, 1/60 s apart, running what the Android side posted after each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1000000000 / 60));
			graphics.onDrawFrame(gl10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws frames until the screen is of the given class: at most max, or more for up to 60 s while assets load on their thread. */
	public void framesUntil(Class<?> type, int max) {
		long deadline = System.nanoTime() + 60000000000L;
		for (int i = 0; (i < max || System.nanoTime() < deadline) && !type.isInstance(screen()); i++)
			frames(1);
	}

	/** Touches the screen at x, y (y from the top) and lets go a frame later. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Presses and releases the BACK key. */
	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** Moves the clock forward to noon (GMT+8, the game's zone) of the given day; month is 1-12. */
	public void setDate(int year, int month, int day) {
		long millis = LocalDateTime.of(year, month, day, 12, 0).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
		if (!SystemClock.setCurrentTimeMillis(millis))
			throw new IllegalStateException("the clock only moves forward");
		// The jump is not frame time.
		if (graphics != null)
			ReflectionHelpers.setField(graphics, "lastFrameTime", millis * 1000000);
	}

	/** Clicks the positive or negative button of the Android dialog on top. */
	public void dialog(boolean positive) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Screen screen() {
		return ((Game) activity.getApplicationListener()).getScreen();
	}

	/** The screen as text: Screen class, each stage's visible actors (left,top wxh from the top-left), dialog, toasts. */
	public String dump() throws IllegalAccessException {
		StringBuilder out = new StringBuilder();
		Screen screen = screen();
		out.append("screen ").append(name(screen)).append('\n');
		for (Field field : stageFields(screen.getClass())) {
			field.setAccessible(true);
			Stage stage = (Stage) field.get(screen);
			if (stage == null) continue;
			out.append(" stage ").append(field.getName()).append('\n');
			for (Actor actor : stage.getActors())
				dump(out, stage, actor, "  ");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog ").append(name(dialog));
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog shadow = Shadow.extract(dialog);
				out.append(" \"").append(shadow.getTitle()).append("\" \"").append(shadow.getMessage()).append('"');
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE)
						out.append(" [").append(button.getText()).append(']');
				}
			}
			out.append('\n');
		}
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		}
		return out.toString();
	}

	private static List<Field> stageFields(Class<?> type) {
		List<Field> fields = type == Object.class ? new ArrayList<Field>() : stageFields(type.getSuperclass());
		for (Field field : type.getDeclaredFields())
			if (field.getType() == Stage.class) fields.add(field);
		return fields;
	}

	private static void dump(StringBuilder out, Stage stage, Actor actor, String indent) {
		if (!actor.isVisible()) return;
		Vector2 topLeft = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(0, actor.getHeight())));
		Vector2 bottomRight = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth(), 0)));
		boolean group = actor instanceof Group && !(actor instanceof TextButton);
		if (!group && (bottomRight.x < 0 || topLeft.x > WIDTH || bottomRight.y < 0 || topLeft.y > HEIGHT)) return;
		out.append(indent).append(name(actor));
		if (actor.getName() != null) out.append(" '").append(actor.getName()).append('\'');
		if (actor instanceof Label) out.append(" \"").append(((Label) actor).getText()).append('"');
		if (actor instanceof TextButton) out.append(" \"").append(((TextButton) actor).getText()).append('"');
		out.append(String.format(" %.0f,%.0f %.0fx%.0f\n", topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
		if (group)
			for (Actor child : ((Group) actor).getChildren())
				dump(out, stage, child, indent + " ");
	}

	private static String name(Object o) {
		String name = o.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
