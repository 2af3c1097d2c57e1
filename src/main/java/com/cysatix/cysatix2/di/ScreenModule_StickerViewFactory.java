/*
 * Supplies the StickerView held in the ScreenModule's stickerView field, reading the field anew on
 * each get(), so a later change to it is seen and a null value throws a NullPointerException.
 */
package com.cysatix.cysatix2.di;

import com.xiaopo.flying.sticker.StickerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ScreenModule_StickerViewFactory implements Factory<StickerView> {
  private final ScreenModule module;

  private ScreenModule_StickerViewFactory(ScreenModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StickerView get() {
    return
        Preconditions.checkNotNull(
            module.stickerView, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StickerView> create(ScreenModule module) {
    return new ScreenModule_StickerViewFactory(module);
  }
}
