import com.daltevex.common.collection.Iterables;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.hierarchy.HierarchyHelper;
import com.daltevex.hierarchy.SimpleHierarchy;
import com.daltevex.order.DefaultVisibleOrder;

import java.util.Comparator;
import java.util.List;

/**
 * A short tour of the library; run it as the README shows.
 */
public class LibraryExample {

    public static void main(String[] args) {
        // Two properties bound both ways: a change on either side reaches the other.
        SimpleProperty<String> title = new SimpleProperty<>("draft");
        SimpleProperty<String> caption = new SimpleProperty<>(null);
        caption.bindBidirectional(title);
        // Set on the caption side only; because the binding works both ways, title prints "final"
        // too.
        caption.setValue("final");
        System.out.println("bound properties: title=" + title.getValue() + ", caption=" + caption.getValue());

        // A selection reports the elements whose state flipped.
        SimpleSelection<String> selection = new SimpleSelection<>();
        // Starting from an empty selection, both red and green flip, so the event names both.
        selection.addSelectionListener(e -> System.out.println("selection changed: " + Iterables.makeList(e.getAffected())));
        selection.setSelectedElements("red", "green");
        System.out.println("selected: " + Iterables.makeList(selection));

        // A bounded interval 2..7 within 0..10; reset clamps it to the largest allowed extent, 4.
        SimpleBoundedInterval interval = new SimpleBoundedInterval(2, 5, 0, 10);
        interval.setMaximumExtent(4);
        // Under reset's contract the start goes to the minimum, 0, and the extent to the maximum
        // extent, 4, so the end is 4.
        interval.reset();
        System.out.println("clamped interval: " + interval.getStart() + ".." + interval.getEnd());

        // A small hierarchy, printed with its levels.
        SimpleHierarchy<String> tree = new SimpleHierarchy<>("root");
        tree.addChildren("root", List.of("fruit", "vegetable"));
        tree.addChildren("fruit", List.of("apple", "pear"));
        HierarchyHelper.print(tree);

        // A visible order with one hidden element, sorted: hidden elements keep their places.
        DefaultVisibleOrder<String> order = new DefaultVisibleOrder<>("c", "x", "a", "b");
        order.hide("x");
        // Visible c, a, b sort to a, b, c; hidden x stays at index 1, so the whole order becomes
        // a, x, b, c.
        order.sort(Comparator.naturalOrder());
        System.out.println("sorted visible order: " + Iterables.makeList(order) + ", whole order: " + Iterables.makeList(order.iterableAll()));
    }
}
