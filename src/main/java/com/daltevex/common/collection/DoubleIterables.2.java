package com.daltevex.common.collection;

public class DoubleIterables {
	public static double[] toArray(DoubleIterable values) {
		int size = 0;
		// Counts by a full first pass, so the iterable must be re-iterable and return the same
		// elements on the second pass.
		for (DoubleIterator iterator = values.iterator(); iterator.hasNext(); iterator.nextDouble(), size++);

		double[] array = new double[size];

		size = 0;
		// Second pass fills the array; if it yields more elements than the first, this throws
		// ArrayIndexOutOfBoundsException.
		for (DoubleIterator iterator = values.iterator(); iterator.hasNext(); array[size++] = iterator.nextDouble());

		return array;
	}

	public static <T> DoubleIterable conditional(final Iterable<T> original, Iterables.Condition<? super T> condition, DoubleConverter<? super T> converter) {
		return new ConditionalDoubleIterable<T>(original, condition, converter);
	}

	static final class ConditionalDoubleIterable<T> implements DoubleIterable {
		final Iterable<T> original;
		final Iterables.Condition<? super T> condition;
		final DoubleConverter<? super T> converter;

		public ConditionalDoubleIterable(Iterable<T> original, Iterables.Condition<? super T> condition, DoubleConverter<? super T> converter) {
			this.original = original;
			this.condition = condition;
			this.converter = converter;
		}

		public final DoubleIterator iterator() {
			// A null element is read as the end of iteration, so elements that pass the condition
			// but are null stop the traversal early.
			return new DoubleIterator() {
				private java.util.Iterator iterator = original.iterator();
				private Object nextValue = null;
				// True means no lookahead is pending, so the next hasNext or next call must search
				// the source.
				private boolean nextFetched = true;

				public final boolean hasNext() {
					if (nextFetched) {
						nextValue = findNext();
						nextFetched = false;
					}
					return nextValue != null;
				}

				public final double nextDouble() {
					if (nextFetched) {
						nextValue = findNext();
					}
					nextFetched = true;
					// If the source is exhausted, nextValue is null and the converter receives
					// null instead of a NoSuchElementException being thrown.
					return converter.convert((T) nextValue);
				}

				private Object findNext() {
					while (iterator.hasNext()) {
						Object n = iterator.next();
						if (condition.apply((T) n)) {
							return n;
						}
					}
					return null;
				}

				public final void remove() { throw new UnsupportedOperationException(); }
				public final Object next() {
					if (nextFetched) {
						nextValue = findNext();
					}
					nextFetched = true;
					return converter.convert((T) nextValue);
				}
			};
		}
	}

	public interface DoubleConverter<T> {
		double convert(T value);
	}
}
