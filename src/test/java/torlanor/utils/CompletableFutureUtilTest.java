/*
 * Tests two helpers. sequence turns a list of futures into one future of their results in list
 * order, and it fails if any input fails. orderedFuture maps each input to a future only after the
 * previous one has completed, and it stops at the first failure.
 */
package torlanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.junit.Test;

public class CompletableFutureUtilTest {
   @Test
   public void sequenceKeepsInputOrderAndFailsWithAnyFuture() {
      CompletableFuture<String> first = new CompletableFuture<>();
      CompletableFuture<String> second = new CompletableFuture<>();
      CompletableFuture<List<String>> all = CompletableFutureUtil.sequence(Arrays.asList(first, second));
      // Completing second before first shows that the result follows list order, not completion
      // order.
      second.complete("b");
      first.complete("a");
      assertEquals(Arrays.asList("a", "b"), all.join());

      RuntimeException boom = new RuntimeException("boom");
      CompletableFuture<List<String>> failed = CompletableFutureUtil.sequence(
         Arrays.asList(CompletableFuture.completedFuture("a"), CompletableFuture.failedFuture(boom)));
      // One failed input is enough to fail the combined future, even though the other input
      // succeeded.
      assertTrue(failed.isCompletedExceptionally());
   }

   @Test
   public void orderedFutureRunsMappingsOneAfterAnother() {
      List<CompletableFuture<String>> pending = new ArrayList<>();
      CompletableFuture<List<String>> result = CompletableFutureUtil.orderedFuture(Arrays.asList(1, 2), i -> {
         CompletableFuture<String> f = new CompletableFuture<>();
         pending.add(f);
         return f;
      });
      // Only the first mapping has run while its future is still pending.
      assertEquals(1, pending.size());
      pending.get(0).complete("one");
      // Completing the first future is what triggers the second mapping.
      assertEquals(2, pending.size());
      pending.get(1).complete("two");
      assertEquals(Arrays.asList("one", "two"), result.join());
   }

   @Test
   public void orderedFutureSkipsMappingsAfterAFailure() {
      List<Integer> called = new ArrayList<>();
      RuntimeException boom = new RuntimeException("boom");
      CompletableFuture<List<String>> result = CompletableFutureUtil.orderedFuture(Arrays.asList(1, 2, 3), i -> {
         called.add(i);
         return i == 2 ? CompletableFuture.failedFuture(boom) : CompletableFuture.completedFuture("ok");
      });
      // Input 3 is never mapped because the future for input 2 failed.
      assertEquals(Arrays.asList(1, 2), called);
      // join wraps the failure in a CompletionException whose cause is the very exception the
      // mapping returned.
      assertSame(boom, assertThrows(CompletionException.class, result::join).getCause());
   }
}
