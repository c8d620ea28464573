/*
 * Hashes the first argument under a fresh 1024-bit group and key pair, verifies it, then uses the
 * private key to adapt the same digest to the second argument and verifies again.
 */
import java.math.BigInteger;

// Run after the build: java -cp target/classes examples/Example.java 42 7
public class Example {
	public static void main(String[] args) throws Exception {
		BigInteger m = new BigInteger(args[0]), m2 = new BigInteger(args[1]);
		BigInteger[] params = ChameleonHash.setup(1024);
		BigInteger[] keys = ChameleonHash.keyGen(params[0], params[1], params[2], 1024);
		BigInteger[] d = ChameleonHash.hash(m, keys[1], params);
		System.out.println("h = " + d[2]);
		System.out.println("verify: " + ChameleonHash.verify(keys[1], params, d));
		// The lines below read d again, so they show whatever adapt wrote into the array.
		ChameleonHash.adapt(m2, keys[0], d, params);
		System.out.println("adapted to m = " + d[0] + ", h = " + d[2]);
		System.out.println("verify: " + ChameleonHash.verify(keys[1], params, d));
	}
}
