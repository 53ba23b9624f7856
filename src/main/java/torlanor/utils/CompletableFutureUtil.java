package torlanor.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CompletableFutureUtil {
   public static <T> CompletableFuture<List<T>> sequence(List<CompletableFuture<T>> completableFutures) {
      // Result order matches input order. If any future fails, the returned future fails too. An
      // empty input gives a completed empty list.
      return CompletableFuture.allOf(completableFutures.toArray(new CompletableFuture[completableFutures.size()]))
         .thenApply(v ->
            completableFutures.stream()
               .map(future -> future.join())
               .collect(Collectors.toList())
         );
   }
   /**
    * Takes a list of objects which can be mapped using the mappingFunction provided.
    * The mapping function takes in an element of the list and maps it to a completable future of a result.
    *
    * The mapping function is applied to the elements one after another, in list order,
    * and the results are collected into a future list of result objects.
    */
   public static <T,I> CompletableFuture<List<T>> orderedFuture(List<I> objectsToMap,Function<I,CompletableFuture<T>> mappingFunction) {
      // Each mapping call starts only after the previous future completes, so the calls run one at
      // a time. A failure skips the remaining mappings.
      return objectsToMap.stream().reduce(
         CompletableFuture.completedFuture(Collections.emptyList()),
         (future,objectToMap) ->
            future.thenCompose(list ->
               mappingFunction.apply(objectToMap).thenApply(result -> {
                     // The seed from Collections.emptyList() is immutable, so each step copies
                     // before adding.
                     List<T> results = new ArrayList<>(list);
                     results.add(result);
                     return results;
                  }
               )
            )
         ,
         (future,otherFuture) ->
            future.thenCompose(list ->
               otherFuture.thenApply(otherList -> {
                     List<T> combined = new ArrayList<>(list);
                     combined.addAll(otherList);
                     return combined;
                  }
               )
            )
      );
   }
}
