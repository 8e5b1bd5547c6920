/*
 * Checks that ObservableCollection reports each change as one event with its action, index and
 * items. It also checks that ProjectionCollection keeps a mapped copy of its source in step and
 * refuses direct changes. Recorder turns every event into a string such as "Add old@-1[]
 * new@0[a]", so the whole history can be compared at once.
 */
package com.ixvevio.core.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.core.common.Func1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObservableCollectionTest {
    /**
     * Copies each event, since the collection reuses and clears its args after delivery.
     */
    static class Recorder implements ICollectionObserver<String> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onCollectionChanged(ObservableCollection<String> sender, CollectionChangedEventArgs<String> args) {
            events.add(args.getAction() + " old@" + args.getOldIndex() + args.getOldItems()
                    + " new@" + args.getNewIndex() + args.getNewItems());
        }
    }

    @Test
    public void reportsEachChangeWithItsIndexAndItems() {
        ObservableCollection<String> collection = new ObservableCollection<>();
        Recorder recorder = new Recorder();
        collection.addObserver(recorder);
        // The observer is registered twice, yet each change is logged once: the expected list
        // holds six events for six changes.
        collection.addObserver(recorder);

        collection.add("a");
        // Two items added together give a single event that starts at index 1.
        collection.addAll(Arrays.asList("b", "c"));
        collection.add(1, "x");
        // After "x" is inserted the list is [a, x, b, c], so "b" is removed from index 2.
        collection.remove("b");
        collection.set(0, "z");
        // The reset event carries every item that was cleared.
        collection.clear();

        assertEquals(Arrays.asList(
                "Add old@-1[] new@0[a]",
                "Add old@-1[] new@1[b, c]",
                "Add old@-1[] new@1[x]",
                "Remove old@2[b] new@-1[]",
                "Replace old@0[a] new@-1[z]",
                "Reset old@-1[z, x, c] new@-1[]"), recorder.events);
    }

    @Test
    public void projectionFollowsItsSourceAndIsReadOnly() {
        ObservableCollection<String> source = new ObservableCollection<>(Arrays.asList("a", "bb"));
        ProjectionCollection<String, Integer> lengths = new ProjectionCollection<>(source, new Func1<String, Integer>() {
            @Override
            public Integer func(String item) {
                return item.length();
            }
        });

        source.add(1, "ccc");
        source.set(0, "dddd");
        source.remove("bb");
        // The source goes from [a, bb] to [a, ccc, bb], then [dddd, ccc, bb], then [dddd, ccc], so
        // the lengths are 4 and 3.
        assertEquals(Arrays.asList(4, 3), lengths);

        source.clear();
        assertTrue(lengths.isEmpty());

        try {
            lengths.add(1);
            // Reached only if add did not throw.
            throw new AssertionError("a projection must not be changed directly");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
