/*
 * Prints a hierarchy to standard output as indented "L<level>: node" lines, then its depth and its
 * leaf count under the root. One form walks a node sequence in the order the caller supplies and
 * indents one space per level. The other recurses from the root through getChildren and indents
 * four spaces per step.
 */
package com.daltevex.hierarchy;

public class HierarchyHelper {

    public static void print(Hierarchy h, Iterable i) {
        for (Object o : i) {
            for (int j = 0; j < h.getLevel(o); j++) {
                System.out.print(" ");
            }
            System.out.println("L" + h.getLevel(o) + ": " + o.toString());
        }
        System.out.println("The hierarchy's depth is " + h.getDepth());
        System.out.println("The hierarchy has " + h.getLeafCount(h.getRoot()) + " leaves");

    }

    public static void print(Hierarchy h) {
        printNode(h, h.getRoot(), 0);
        System.out.println("The hierarchy's depth is " + h.getDepth());
        System.out.println("The hierarchy has " + h.getLeafCount(h.getRoot()) + " leaves");

    }

    private static void printNode(Hierarchy h, Object o, int intend) {
        for (int j = 0; j < intend; j++) {
            System.out.print(" ");
        }
        System.out.println("L" + h.getLevel(o) + ": " + o.toString());
        for (Object child : h.getChildren(o)) {
            printNode(h, child, intend + 4);
        }
    }
}
