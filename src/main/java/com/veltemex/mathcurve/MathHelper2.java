/*
 * Evaluates an arithmetic formula in x as text, rewriting the string until a single number
 * remains. calculate puts x's value in, then repeatedly reduces the innermost parenthesis.
 * getPolynomial clears operators in the order ^, then * and /, then + and -; each step replaces
 * one operator and its two operands with the result formatted by df, and calls itself on the new
 * text. Results come back as strings with six decimals, which callers parse with Float.parseFloat.
 * calculus uses the same evaluation for a left Riemann sum.
 */
package com.veltemex.mathcurve;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathHelper2 {
	
	// a point as decimal separator, whatever the device's locale: the results are read back by Float.parseFloat
	static DecimalFormat df = new DecimalFormat("0.000000 ", DecimalFormatSymbols.getInstance(Locale.US));
	
	/**
	 * Note the argument order up, down; samples are taken at down + i * seg for i below interval,
	 * so the right end is left out. Example: x from 0 to 2 with interval 2 samples 0 and 1 and
	 * returns 1.0.
	 */
	public static String calculus(String input, float up, float down, int interval) {
		float seg = (up - down) / interval;
		float result = 0;
		for(int i = 0; i < interval; i++) {
			result += Float.parseFloat(calculate(input, i * seg + down)) * seg;
		}		
		return String.valueOf(result);
	}
	
	/**
	 * Every lowercase x is replaced; for value 2, 3*x becomes 3* followed by +2.000000.
	 */
	public static String calculate(String input, float value) {
		// x's value as a plain decimal; '+' keeps a minus before x apart from x's sign (-x^2)
		String temp = input.replace("x", (value > 0 ? "+" : "") + df.format(value));
		return calculate(temp);
	}
	
	/**
	 * The last '(' in the text has no '(' after it, so the span up to the next ')' holds no
	 * parenthesis and can go to getPolynomial; its result replaces it and the call repeats until
	 * none is left. Example: 2*(1+(3-1)) first reduces 3-1, then 1+2, then 2*3.
	 */
	public static String calculate(String input) {
		String result = "";
		String temp = new String(input);
		// after * / ^ a minus takes the sign of the value put in after it, x's or a parenthesis's (2*-x, 2*-(x+1))
		temp = temp.replaceAll("([*/^])-\\+", "$1-").replaceAll("([*/^])--", "$1");
		if(temp.contains("(")) {
			int i = temp.length() - 1;
			for(; i >= 0; i--) {
				if(temp.charAt(i) == '(') {
					String start = temp.substring(0, i);
					String middle = temp.substring(i + 1, temp.length());
					String end = getEndString(middle);
					result = start + end;
					
					break;
				}
			}	
			
			System.out.println("result: " + result);
			
			return calculate(result);
		} else {		
			return getPolynomial(temp);
		}
	}
	
	private static String getEndString(String input) {
		String temp = new String(input);
		// a parenthesis left open closes at the end
		if(!temp.contains(")")) temp += ")";
		// The first ')' closes the parenthesis whose '(' calculate cut off; the text after it is
		// kept for the outer level.
		int right = temp.indexOf(')');
		String result = getPolynomial(temp.substring(0, right));
		result += temp.substring(right + 1, temp.length());
		return result;
	}
	
	/**
	 * A branch is reached only once every earlier kind of operator is gone. Example with x = -5 in
	 * -x^2+2*x+1: the power step turns --5^2 into -25, the product 2*-5 into -10, the sign pairs
	 * give -25-10+1, and the sums give -34.
	 */
	public static String getPolynomial(String paren) {
		String temp = new String(paren);
		String result = "";
		
		if(temp.contains("^")) {
			result = getPolynomial(calculatePower(temp));
		} else if(multipliesFirst(temp)) {
			result = getPolynomial(calculateMultiply(temp));
		} else if(temp.contains("/")) {
			result = getPolynomial(calculateDevide(temp));
		} else if(temp.contains("+") || temp.contains("--")) {
			// sort it out 
			if(temp.contains("++"))
				temp = temp.replaceAll("\\+\\+", "+");
			if(temp.contains("+-"))
				temp = temp.replaceAll("\\+\\-", "-");
			if(temp.contains("-+"))
				temp = temp.replaceAll("\\-\\+", "-");
			if(temp.contains("--"))
				temp = temp.replaceAll("\\-\\-", "+");
			
			result = getAddString(temp);
		} else if(temp.contains("-")) {
			result = getSplitedMinusString(temp);		
		} else {
			result = getAnswer(temp);
		}
		return result;
		
	}
	
	/**
	 * Sums the terms between + signs; an empty term, as from a leading +, counts as 0.
	 */
	public static String getAddString(String minus) {
		String[] temp = minus.split("\\+");
		String[] add = new String[temp.length];
		for(int i = 0; i < temp.length; i++) {
			add[i] = getSplitedMinusString(temp[i]);
		}
		float result = 0;
		for(int i = 0; i < add.length; i++) {
			if(add[i].isEmpty()) add[i] = "0";
				result += Float.parseFloat(add[i]);
		}
		return getAnswer(result);
	}
	
	/**
	 * The first piece is added and each later one subtracted, so -25-10 gives 0 - 25 - 10 = -35;
	 * an empty first piece comes from a leading minus, and empty later pieces count as 0.
	 */
	private static String getSplitedMinusString(String string) {

		String [] temp = new String(string).split("\\-");
		float result = 0;
		if(!temp[0].isEmpty()) 
			result = Float.parseFloat(temp[0]);
		for(int i = 1; i < temp.length; i++) {
			if(temp[i].isEmpty()) temp[i] = "0";
			result -= Float.parseFloat(temp[i]);			
		}
		return getAnswer(result);
	}
	
	
	
	/**
	 * Returns the text kept before an operator's left operand: scanning back to the nearest + - *
	 * /, the text up to and including it, except that a sign at the start or right after another
	 * operator stays with the operand. For 3+2 it keeps 3+, for 2*-5 it keeps 2*.
	 */
	private static String getFrontLength2(String substring) {
		String temp = new String(substring);
		int i = 1;
		int j = temp.length();
		for(; j - i > 0; i++) {
			char c = temp.charAt(j - i);
			if(c == '+' || c == '-' || c == '*' || c == '/') {
				break;
			}
		}
		String front = "";
		if(j - i == 0) front = "";
		else {
			char cc = temp.charAt(j - i - 1);
			if(cc == '+' || cc == '-' || cc == '*' || cc == '/') {
				// j - i is the length 
				front = temp.substring(0, j - i);
			} else {
				front = temp.substring(0, j - i + 1);
			}	
		}
		return front;
	}
	
	/**
	 * Returns the text after the right operand: one leading + or - belongs to the operand, which
	 * then runs to the next + - * /. After ^ in 2^2+1 it returns +1, and it returns empty when the
	 * operand runs to the end.
	 */
	private static String getEndLength2(String substring) {
		String temp = new String(substring);
		int i = 0;
		int j = 0;
		// since the description like 2*3^----2 is not correct 
		// this is for something like 2^-2
		if(temp.charAt(i) == '+' || temp.charAt(i) == '-') i = 1;
		for(; j + i < temp.length(); j++) {
			char c = temp.charAt(j + i);
			if(c == '+' || c == '-' || c == '*' || c == '/') {
				break;
			}
		}
		String end = "";
		if(j + i == temp.length()) end = "";
		else {
			end = temp.substring(j + i, temp.length());
		}
		return end;
	}
	
	
	/**
	 * Reduces the first ^ that has text before it and rebuilds the string from the kept front, the
	 * result and the kept end, repeating until no ^ is left; 2*3^2+1 becomes 2*9.000000+1.
	 */
	private static String calculatePower(String input) {
		String temp = new String(input);
		if(temp.contains("^")) {
			int n;
			int front_length = 0;
			int end_length = 0;
			String middle = "";
			for(int i = 0; i < temp.length(); i++) {
				if(temp.charAt(i) == '^' && i > 0) {
					n = temp.length(); 
					front_length = getFrontLength2(temp.substring(0, i)).length();
					end_length = getEndLength2(temp.substring(i + 1, n)).length();
					middle = getPowerString(temp.substring(front_length, temp.length() - end_length));
					break;
				}
			}	
			String answer = temp.substring(0, front_length) + middle + temp.substring(
								temp.length() - end_length, temp.length());
			temp = calculatePower(answer);
			return temp;
		} else {
			return temp;
		}
	}
	
	// a multiplication waits for a division before it: a/b*c is (a/b)*c
	private static boolean multipliesFirst(String temp) {
		// For 8/2*2 this is false, so the division runs first and leaves 4*2.
		return temp.contains("*") && (!temp.contains("/") || temp.indexOf('*') < temp.indexOf('/'));
	}
	
	/**
	 * Same rewrite as calculatePower for *, repeated only while multipliesFirst holds; once a /
	 * comes first the text goes back to getPolynomial for the division.
	 */
	private static String calculateMultiply(String input) {
		String temp = new String(input);
		if(multipliesFirst(temp)) {
			int n;
			int front_length = 0;
			int end_length = 0;
			String middle = "";
			for (int i = 0; i < temp.length(); i++) {
				if (temp.charAt(i) == '*' && i > 0) {
					n = temp.length(); 
					front_length = getFrontLength2(temp.substring(0, i)).length();
					end_length = getEndLength2(temp.substring(i + 1, n)).length();
					middle = getMultiplyString(temp.substring(front_length, temp.length() - end_length));
					break;
				}
			}	
			String answer = temp.substring(0, front_length) + middle + temp.substring(
					temp.length() - end_length, temp.length());
			temp = calculateMultiply(answer);
			return temp;
		} else 
			return temp;
	}
	
	/**
	 * Reduces each / in turn, leftmost first; any * left over is handled when getPolynomial runs
	 * again.
	 */
	static String calculateDevide(String input) {
		String temp = new String(input);
		if(temp.contains("/")) {
			int n;
			int front_length = 0;
			int end_length = 0;
			String middle = "";
			for (int i = 0; i < temp.length(); i++) {
				if (temp.charAt(i) == '/' && i > 0) {
					n = temp.length(); 
					front_length = getFrontLength2(temp.substring(0, i)).length();
					end_length = getEndLength2(temp.substring(i + 1, n)).length();
					middle = getDevideString(temp.substring(front_length, temp.length() - end_length));
					break;
				}
			}	
			String answer = temp.substring(0, front_length) + middle + temp.substring(
					temp.length() - end_length, temp.length());
			temp = calculateDevide(answer);
			return temp;
		} else 
			return temp;
	}


	
	/**
	 * Input is just base^power, both plain numbers with an optional sign; Math.pow on the floats,
	 * so a negative base with a fractional power gives NaN.
	 */
	private static String getPowerString(String input) {
		int index = input.indexOf('^');
		String base = input.substring(0, index);
		String power = input.substring(index + 1, input.length());
		float answer = (float)Math.pow(Float.parseFloat(base), Float.parseFloat(power));
		return getAnswer(answer);
	}
	
	/**
	 * Values closer to 0 than 0.0000001 become 0, values above 4294967296 become the fixed text
	 * 100000000, and the rest get df's six decimals.
	 */
	private static String getAnswer(float answer) {
		if(Math.abs(answer) < 0.0000001) return "0";
		if(answer > 4294967296.0) return "100000000";
		return df.format(answer);
	}
	
	/**
	 * getPolynomial calls this only for text with no + - * / or ^, so no sign is expected; below
	 * 0.0000001 or above 10000000000000 the result is 0.
	 */
	private static String getAnswer(String result) {
		float answer = Float.parseFloat(result);
		if(answer < 0.0000001) return "0";
		if(answer > 10000000000000L) return "0";
		return df.format(answer);
	}

	
	/**
	 * Input is two operands around the first *; part2 may carry its own sign, as in 2*-5.
	 */
	private static String getMultiplyString(String input) {
		int index = input.indexOf('*');
		String part1 = input.substring(0, index);
		String part2 = input.substring(index + 1, input.length());
		float answer = Float.parseFloat(part1) * Float.parseFloat(part2);
		return getAnswer(answer);
	}
	
	/**
	 * Float division, so a zero divisor gives an infinity or NaN rather than an exception.
	 */
	private static String getDevideString(String input) {
		int index = input.indexOf('/');
		String part1 = input.substring(0, index);
		String part2 = input.substring(index + 1, input.length());
		float answer = Float.parseFloat(part1) / Float.parseFloat(part2);
		return getAnswer(answer);
	}


}
