package com.daltevex.hierarchy;

public class HierarchyHelper {
    /**
     * Indents one space per level reported by getLevel, then prints depth and leaf count. getDepth
     * throws Error if the iteration finds no node.
     */
    public static void print(Hierarchy hierarchy, Iterable it) {
        for( Object object : it) {
            for (int j = 0; j < hierarchy.getLevel(object); j++) {
                System.out.print(" ");
            }
            System.out.println("L" + hierarchy.getLevel(object) + ": " + object.toString());
        }
        System.out.println("The hierarchy's depth is " + hierarchy.getDepth());
        System.out.println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.getRoot()) + " leaves");
    }

    public static void print(Hierarchy hierarchy) {
        // Indents four spaces per recursion step, from 0 at the root. Recursion is as deep as the
        // tree.
        printSubtree(hierarchy, hierarchy.getRoot(), 0);
        System.out.println("The hierarchy's depth is " + hierarchy.getDepth());
        System.out.println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.getRoot()) + " leaves");
    }

    private static void printSubtree(Hierarchy hierarchy, Object node, int depth) {
        for (int j = 0; j < depth; j++) {
            System.out.print(" ");
        }
        System.out.println("L" + hierarchy.getLevel(node) + ": " + node.toString());
        // getChildren must not return null here.
        Iterable children = hierarchy.getChildren(node);
        for (Object child : children) {
            printSubtree(hierarchy, child, depth + 4);
        }
    }
}
