/*
 * Tests SimpleHierarchy, a tree of node values under one root, through its edits, traversals,
 * navigation queries and listeners. Edits are checked against the exact event sequence a Recorder
 * collects. Traversal and navigation use the fixed tree built by tree(). Further tests cover weak
 * listeners that vanish once collected, additions refused because they would break the tree, and
 * the outline HierarchyHelper prints.
 */
package com.daltevex.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.collection.Iterables;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class HierarchyTest {

    /** Records inserts as +child@index, removals as -child@index and structure changes as *. */
    private static final class Recorder implements HierarchyListener<String> {
        /**
         * Entries are kept in arrival order, so a test can compare the whole sequence at once.
         */
        final List<String> events = new ArrayList<>();

        public void hierarchyNodeInserted(HierarchyEvent<String> e) {
            events.add("+" + e.getChild() + "@" + e.getIndex());
        }

        public void hierarchyNodeChanged(HierarchyEvent<String> e) {
            events.add("~" + e.getChild());
        }

        public void hierarchyNodeRemoved(HierarchyEvent<String> e) {
            events.add("-" + e.getChild() + "@" + e.getIndex());
        }

        public void hierarchyStructureChanged(HierarchyEvent<String> e) {
            events.add("*");
        }
    }

    /** root -> a (a1, a2), b, c (c1) */
    private static SimpleHierarchy<String> tree() {
        SimpleHierarchy<String> h = new SimpleHierarchy<>("root");
        h.addChildren("root", List.of("a", "b", "c"));
        h.addChildren("a", List.of("a1", "a2"));
        h.addChild("c", "c1");
        return h;
    }

    @Test
    void buildingAndEditingReportsEachChange() {
        SimpleHierarchy<String> h = new SimpleHierarchy<>("root");
        Recorder recorder = new Recorder();
        h.addHierarchyListener(recorder);

        // Trace: a and b append at 0 and 1, then inserting c at 0 gives c, a, b. Moving c within
        // root to index 5 shows as a removal at 0 and an insert at 2, so the out-of-range index is
        // expected to end up as an append.
        h.addChild("root", "a");
        h.addChild("root", "b");
        h.insertChild("root", 0, "c");
        // a already sits under root, so adding it under b is expected to throw and record no
        // event.
        assertThrows(IllegalArgumentException.class, () -> h.addChild("b", "a"));
        h.moveChild("root", "root", 5, "c");
        // b1 and b2 arrive at 0 and 1, b2 is then removed from 1, and the change notice for a
        // records only ~a.
        h.setChildren("b", List.of("b1", "b2"));
        h.removeChild("b", "b2");
        h.notifyHierarchyNodeChanged("a", "root", 0, false);

        assertEquals(List.of("a", "b", "c"), h.getChildList("root"));
        assertEquals("b", h.getParent("b1"));
        assertEquals(List.of("+a@0", "+b@1", "+c@0", "-c@0", "+c@2", "+b1@0", "+b2@1", "-b2@1", "~a"), recorder.events);

        // removeAll empties root and is expected to report a structure change as its last event.
        h.removeAll();
        assertFalse(h.hasChild("root"));
        assertEquals("*", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    void traversalsCoverWholeTreesAndSubtrees() {
        SimpleHierarchy<String> h = tree();

        // On root -> a (a1, a2), b, c (c1): preorder lists each parent before its children, and
        // depthFirst lists children before their parent. breadthFirst goes level by level, and
        // leaves keeps only childless nodes from left to right.
        assertEquals(List.of("root", "a", "a1", "a2", "b", "c", "c1"), Iterables.makeList(h.preorderIterator()));
        assertEquals(List.of("a1", "a2", "a", "b", "c1", "c", "root"), Iterables.makeList(h.depthFirstIterator()));
        assertEquals(List.of("root", "a", "b", "c", "a1", "a2", "c1"), Iterables.makeList(h.breadthFirstIterator()));
        assertEquals(List.of("a1", "a2", "b", "c1"), Iterables.makeList(h.leavesIterator()));

        // Given a start node, each traversal covers only that subtree, the start node included. A
        // leaf's only leaf is itself.
        assertEquals(List.of("a", "a1", "a2"), Iterables.makeList(h.preorderIterator("a")));
        assertEquals(List.of("a1", "a2", "a"), Iterables.makeList(h.depthFirstIterator("a")));
        assertEquals(List.of("a", "a1", "a2"), Iterables.makeList(h.breadthFirstIterator("a")));
        assertEquals(List.of("a1", "a2"), Iterables.makeList(h.leavesIterator("a")));
        assertEquals(List.of("b"), Iterables.makeList(h.leavesIterator("b")));
    }

    @Test
    void navigationFollowsLevelsSiblingsAndLeaves() {
        SimpleHierarchy<String> h = tree();

        // Depth counts edges from root to the deepest node. root to a to a1 is 2, the same as a1's
        // level.
        assertEquals(2, h.getDepth());
        assertEquals(2, h.getLevel("a1"));
        assertEquals(List.of("root", "a", "a1"), h.getPath("a1"));
        // Leaf navigation crosses parents: after a2 comes b. c1, as the last leaf, has no next
        // leaf.
        assertEquals("b", h.getNextLeaf("a2"));
        assertEquals("a2", h.getPreviousLeaf("b"));
        assertNull(h.getNextLeaf("c1"));
        assertEquals(4, h.getLeafCount("root"));
        assertEquals("c", h.getNextSibling("root", "b"));
        // Siblings share a parent. The root counts as its own sibling, while a parent and its
        // child are not siblings.
        assertTrue(h.isNodeSibling("a", "c"));
        assertTrue(h.isNodeSibling("root", "root"));
        assertFalse(h.isNodeSibling("a", "a1"));
        assertTrue(h.isAncestor("a", "a2"));
        assertTrue(h.isLeaf("b") && !h.isLeaf("a") && h.isRoot("root"));
    }

    @Test
    void weakListenerIsNotKeptAlive() throws Exception {
        SimpleHierarchy<String> h = tree();
        Recorder recorder = new Recorder();
        WeakReference<Recorder> reference = new WeakReference<>(recorder);
        // The weakly added recorder still hears events while the test holds it strongly.
        h.addWeakHierarchyListener(recorder);
        h.addChild("b", "b1");
        assertEquals(List.of("+b1@0"), recorder.events);

        // Once the recorder is collected, the next edit is expected to drop the dead entry,
        // leaving getListeners null.
        recorder = null;
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(reference.get());
        h.addChild("b", "b2");
        assertNull(h.getListeners());
    }

    @Test
    void helperPrintsTheTreeWithLevels() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // The helper prints to standard output, so System.out is swapped for a buffer and restored
        // in finally.
        System.setOut(new PrintStream(out, true));
        try {
            HierarchyHelper.print(tree());
        } finally {
            System.setOut(original);
        }

        // Carriage returns are stripped so the checks hold where the line separator is CRLF. Each
        // level is indented four more spaces and tagged Ln.
        String printed = out.toString().replace("\r", "");
        assertTrue(printed.startsWith("L0: root\n    L1: a\n        L2: a1\n"));
        assertTrue(printed.contains("The hierarchy's depth is 2\nThe hierarchy has 4 leaves"));
    }

    @Test
    void aNodeWithChildrenIsRefusedAsAChild() {
        SimpleHierarchy<String> h = new SimpleHierarchy<>("top");
        h.addChild("top", "leaf");
        // Adding the root under its own child and inserting it there both throw, and the root
        // keeps no parent.
        assertThrows(IllegalArgumentException.class, () -> h.addChild("leaf", "top"));
        assertThrows(IllegalArgumentException.class, () -> h.insertChild("leaf", 0, "top"));
        assertNull(h.getParent("top"));
    }

    @Test
    void weaklyAddedListenerCanBeRemoved() {
        SimpleHierarchy<String> h = tree();
        Recorder recorder = new Recorder();
        h.addWeakHierarchyListener(recorder);
        // The plain remove method also drops a weakly added listener, so no event reaches the
        // recorder.
        h.removeHierarchyListener(recorder);
        h.addChild("b", "b1");
        assertEquals(List.of(), recorder.events);
    }
}
