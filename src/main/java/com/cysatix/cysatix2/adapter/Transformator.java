package com.cysatix.cysatix2.adapter;

import com.annimon.stream.function.Supplier;

/**
 * Makes the item views for data of one kind and turns each datum into the view model they show.
 */
public interface Transformator<Data, ViewModel> {
    DataView<ViewModel> createDataView();

    ViewModel transform(Data data, int position);

    /**
     * A view model from a datum and its position.
     */
    interface Converter<Data, ViewModel> {
        ViewModel convert(Data data, int position);
    }

    class Converting<Data, ViewModel> implements Transformator<Data, ViewModel> {
        private final Supplier<DataView<ViewModel>> viewFactory;
        private final Converter<Data, ViewModel> converter;

        public Converting(Supplier<DataView<ViewModel>> viewFactory, Converter<Data, ViewModel> converter) {
            this.viewFactory = viewFactory;
            this.converter = converter;
        }

        @Override
        public DataView<ViewModel> createDataView() {
            return viewFactory.get();
        }

        /**
         * Runs on every bind, so a view model reads the screen's state as it is then.
         */
        @Override
        public ViewModel transform(Data data, int position) {
            return converter.convert(data, position);
        }
    }
}
