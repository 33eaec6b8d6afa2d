package app.math3d;

/** A 3-component double vector for {@link RotationSolver}. */
public final class Vector3 {
    public double x;
    public double y;
    public double z;

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 other) {
        set(other.x, other.y, other.z);
    }

    public void scale(double s) {
        x *= s;
        y *= s;
        z *= s;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public void normalize() {
        double len = length();
        if (len != 0) scale(1.0 / len);
    }

    public static double dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static void cross(Vector3 a, Vector3 b, Vector3 out) {
        out.set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /** A unit vector perpendicular to v: v crossed with the axis it is least aligned with. */
    public static void perpendicular(Vector3 v, Vector3 out) {
        Vector3 e = new Vector3();
        double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
        if (ax <= ay && ax <= az) {
            e.x = 1;
        } else if (ay <= az) {
            e.y = 1;
        } else {
            e.z = 1;
        }
        cross(v, e, out);
        out.normalize();
    }
}
