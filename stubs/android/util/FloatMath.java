package android.util;

// Stands in for android.util.FloatMath, removed from the SDK in API 23; only the member BulletSprite2 calls.

public class FloatMath {
	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}
}
