package app.math3d;

/** A 3x3 double matrix, row-major, for {@link RotationSolver}. */
public final class Matrix3 {
    public final double[] m = new double[9];

    public double get(int row, int col) {
        return m[row * 3 + col];
    }

    public void set(int row, int col, double value) {
        m[row * 3 + col] = value;
    }

    public void setIdentity() {
        for (int i = 0; i < 9; i++) m[i] = i % 4 == 0 ? 1 : 0;
    }

    public void setColumn(int col, Vector3 v) {
        set(0, col, v.x);
        set(1, col, v.y);
        set(2, col, v.z);
    }

    public void transpose() {
        for (int r = 0; r < 3; r++) {
            for (int c = r + 1; c < 3; c++) {
                double t = get(r, c);
                set(r, c, get(c, r));
                set(c, r, t);
            }
        }
    }

    /** out = a * b; out may be a or b. */
    public static void multiply(Matrix3 a, Matrix3 b, Matrix3 out) {
        double[] r = new double[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                r[i * 3 + j] = a.get(i, 0) * b.get(0, j) + a.get(i, 1) * b.get(1, j) + a.get(i, 2) * b.get(2, j);
            }
        }
        System.arraycopy(r, 0, out.m, 0, 9);
    }
}
