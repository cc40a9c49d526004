package com.velbevo.book;

/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. That lets it appear in annotation arguments and switch case labels, and javac copies
 * its value into every class that reads it. A changed value here reaches a caller only after that
 * caller is recompiled, and a stale caller keeps the old number.
 */
public final class R2 {
  /**
   * Fields are listed in plain ASCII order of their names, not in numeric order of the size in the
   * name. Each value is exactly one more than the one before it. That is why dp_wh_21 (0x0d11)
   * follows dp_wh_209 (0x0d10). It is also why dp_wh_2_5 sits between dp_wh_299 and dp_wh_3: '9'
   * sorts before '_', which sorts after every digit. The m_ entries come last because 'm' sorts
   * after the digits. The shown run goes from 0x0d07 to 0x0edb, which is 0x1d4 + 1 = 469 values
   * with no gaps and no repeats. A new field has to go in its sorted slot, and every later value
   * has to move up by one. Otherwise the new field repeats a value already in use.
   */
  public static final class dimen {
    /**
     * @dp:宽高 200
     */
    public static final int dp_wh_200=0x0d07;
    /**
     * @dp:宽高 201
     */
    public static final int dp_wh_201=0x0d08;
    /**
     * @dp:宽高 202
     */
    public static final int dp_wh_202=0x0d09;
    /**
     * @dp:宽高 203
     */
    public static final int dp_wh_203=0x0d0a;
    /**
     * @dp:宽高 204
     */
    public static final int dp_wh_204=0x0d0b;
    /**
     * @dp:宽高 205
     */
    public static final int dp_wh_205=0x0d0c;
    /**
     * @dp:宽高 206
     */
    public static final int dp_wh_206=0x0d0d;
    /**
     * @dp:宽高 207
     */
    public static final int dp_wh_207=0x0d0e;
    /**
     * @dp:宽高 208
     */
    public static final int dp_wh_208=0x0d0f;
    /**
     * @dp:宽高 209
     */
    public static final int dp_wh_209=0x0d10;
    /**
     * @dp:宽高 21
     */
    public static final int dp_wh_21=0x0d11;
    /**
     * @dp:宽高 210
     */
    public static final int dp_wh_210=0x0d12;
    /**
     * @dp:宽高 211
     */
    public static final int dp_wh_211=0x0d13;
    /**
     * @dp:宽高 212
     */
    public static final int dp_wh_212=0x0d14;
    /**
     * @dp:宽高 213
     */
    public static final int dp_wh_213=0x0d15;
    /**
     * @dp:宽高 214
     */
    public static final int dp_wh_214=0x0d16;
    /**
     * @dp:宽高 215
     */
    public static final int dp_wh_215=0x0d17;
    /**
     * @dp:宽高 216
     */
    public static final int dp_wh_216=0x0d18;
    /**
     * @dp:宽高 217
     */
    public static final int dp_wh_217=0x0d19;
    /**
     * @dp:宽高 218
     */
    public static final int dp_wh_218=0x0d1a;
    /**
     * @dp:宽高 219
     */
    public static final int dp_wh_219=0x0d1b;
    /**
     * @dp:宽高 22
     */
    public static final int dp_wh_22=0x0d1c;
    /**
     * @dp:宽高 220
     */
    public static final int dp_wh_220=0x0d1d;
    /**
     * @dp:宽高 221
     */
    public static final int dp_wh_221=0x0d1e;
    /**
     * @dp:宽高 222
     */
    public static final int dp_wh_222=0x0d1f;
    /**
     * @dp:宽高 223
     */
    public static final int dp_wh_223=0x0d20;
    /**
     * @dp:宽高 224
     */
    public static final int dp_wh_224=0x0d21;
    /**
     * @dp:宽高 225
     */
    public static final int dp_wh_225=0x0d22;
    /**
     * @dp:宽高 226
     */
    public static final int dp_wh_226=0x0d23;
    /**
     * @dp:宽高 227
     */
    public static final int dp_wh_227=0x0d24;
    /**
     * @dp:宽高 228
     */
    public static final int dp_wh_228=0x0d25;
    /**
     * @dp:宽高 229
     */
    public static final int dp_wh_229=0x0d26;
    /**
     * @dp:宽高 23
     */
    public static final int dp_wh_23=0x0d27;
    /**
     * @dp:宽高 230
     */
    public static final int dp_wh_230=0x0d28;
    /**
     * @dp:宽高 231
     */
    public static final int dp_wh_231=0x0d29;
    /**
     * @dp:宽高 232
     */
    public static final int dp_wh_232=0x0d2a;
    /**
     * @dp:宽高 233
     */
    public static final int dp_wh_233=0x0d2b;
    /**
     * @dp:宽高 234
     */
    public static final int dp_wh_234=0x0d2c;
    /**
     * @dp:宽高 235
     */
    public static final int dp_wh_235=0x0d2d;
    /**
     * @dp:宽高 236
     */
    public static final int dp_wh_236=0x0d2e;
    /**
     * @dp:宽高 237
     */
    public static final int dp_wh_237=0x0d2f;
    /**
     * @dp:宽高 238
     */
    public static final int dp_wh_238=0x0d30;
    /**
     * @dp:宽高 239
     */
    public static final int dp_wh_239=0x0d31;
    /**
     * @dp:宽高 24
     */
    public static final int dp_wh_24=0x0d32;
    /**
     * @dp:宽高 240
     */
    public static final int dp_wh_240=0x0d33;
    /**
     * @dp:宽高 241
     */
    public static final int dp_wh_241=0x0d34;
    /**
     * @dp:宽高 242
     */
    public static final int dp_wh_242=0x0d35;
    /**
     * @dp:宽高 243
     */
    public static final int dp_wh_243=0x0d36;
    /**
     * @dp:宽高 244
     */
    public static final int dp_wh_244=0x0d37;
    /**
     * @dp:宽高 245
     */
    public static final int dp_wh_245=0x0d38;
    /**
     * @dp:宽高 246
     */
    public static final int dp_wh_246=0x0d39;
    /**
     * @dp:宽高 247
     */
    public static final int dp_wh_247=0x0d3a;
    /**
     * @dp:宽高 248
     */
    public static final int dp_wh_248=0x0d3b;
    /**
     * @dp:宽高 249
     */
    public static final int dp_wh_249=0x0d3c;
    /**
     * @dp:宽高 25
     */
    public static final int dp_wh_25=0x0d3d;
    /**
     * @dp:宽高 250
     */
    public static final int dp_wh_250=0x0d3e;
    /**
     * @dp:宽高 251
     */
    public static final int dp_wh_251=0x0d3f;
    /**
     * @dp:宽高 252
     */
    public static final int dp_wh_252=0x0d40;
    /**
     * @dp:宽高 253
     */
    public static final int dp_wh_253=0x0d41;
    /**
     * @dp:宽高 254
     */
    public static final int dp_wh_254=0x0d42;
    /**
     * @dp:宽高 255
     */
    public static final int dp_wh_255=0x0d43;
    /**
     * @dp:宽高 256
     */
    public static final int dp_wh_256=0x0d44;
    /**
     * @dp:宽高 257
     */
    public static final int dp_wh_257=0x0d45;
    /**
     * @dp:宽高 258
     */
    public static final int dp_wh_258=0x0d46;
    /**
     * @dp:宽高 259
     */
    public static final int dp_wh_259=0x0d47;
    /**
     * @dp:宽高 26
     */
    public static final int dp_wh_26=0x0d48;
    /**
     * @dp:宽高 260
     */
    public static final int dp_wh_260=0x0d49;
    /**
     * @dp:宽高 261
     */
    public static final int dp_wh_261=0x0d4a;
    /**
     * @dp:宽高 262
     */
    public static final int dp_wh_262=0x0d4b;
    /**
     * @dp:宽高 263
     */
    public static final int dp_wh_263=0x0d4c;
    /**
     * @dp:宽高 264
     */
    public static final int dp_wh_264=0x0d4d;
    /**
     * @dp:宽高 265
     */
    public static final int dp_wh_265=0x0d4e;
    /**
     * @dp:宽高 266
     */
    public static final int dp_wh_266=0x0d4f;
    /**
     * @dp:宽高 267
     */
    public static final int dp_wh_267=0x0d50;
    /**
     * @dp:宽高 268
     */
    public static final int dp_wh_268=0x0d51;
    /**
     * @dp:宽高 269
     */
    public static final int dp_wh_269=0x0d52;
    /**
     * @dp:宽高 27
     */
    public static final int dp_wh_27=0x0d53;
    /**
     * @dp:宽高 270
     */
    public static final int dp_wh_270=0x0d54;
    /**
     * @dp:宽高 271
     */
    public static final int dp_wh_271=0x0d55;
    /**
     * @dp:宽高 272
     */
    public static final int dp_wh_272=0x0d56;
    /**
     * @dp:宽高 273
     */
    public static final int dp_wh_273=0x0d57;
    /**
     * @dp:宽高 274
     */
    public static final int dp_wh_274=0x0d58;
    /**
     * @dp:宽高 275
     */
    public static final int dp_wh_275=0x0d59;
    /**
     * @dp:宽高 276
     */
    public static final int dp_wh_276=0x0d5a;
    /**
     * @dp:宽高 277
     */
    public static final int dp_wh_277=0x0d5b;
    /**
     * @dp:宽高 278
     */
    public static final int dp_wh_278=0x0d5c;
    /**
     * @dp:宽高 279
     */
    public static final int dp_wh_279=0x0d5d;
    /**
     * @dp:宽高 28
     */
    public static final int dp_wh_28=0x0d5e;
    /**
     * @dp:宽高 280
     */
    public static final int dp_wh_280=0x0d5f;
    /**
     * @dp:宽高 281
     */
    public static final int dp_wh_281=0x0d60;
    /**
     * @dp:宽高 282
     */
    public static final int dp_wh_282=0x0d61;
    /**
     * @dp:宽高 283
     */
    public static final int dp_wh_283=0x0d62;
    /**
     * @dp:宽高 284
     */
    public static final int dp_wh_284=0x0d63;
    /**
     * @dp:宽高 285
     */
    public static final int dp_wh_285=0x0d64;
    /**
     * @dp:宽高 286
     */
    public static final int dp_wh_286=0x0d65;
    /**
     * @dp:宽高 287
     */
    public static final int dp_wh_287=0x0d66;
    /**
     * @dp:宽高 288
     */
    public static final int dp_wh_288=0x0d67;
    /**
     * @dp:宽高 289
     */
    public static final int dp_wh_289=0x0d68;
    /**
     * @dp:宽高 29
     */
    public static final int dp_wh_29=0x0d69;
    /**
     * @dp:宽高 290
     */
    public static final int dp_wh_290=0x0d6a;
    /**
     * @dp:宽高 291
     */
    public static final int dp_wh_291=0x0d6b;
    /**
     * @dp:宽高 292
     */
    public static final int dp_wh_292=0x0d6c;
    /**
     * @dp:宽高 293
     */
    public static final int dp_wh_293=0x0d6d;
    /**
     * @dp:宽高 294
     */
    public static final int dp_wh_294=0x0d6e;
    /**
     * @dp:宽高 295
     */
    public static final int dp_wh_295=0x0d6f;
    /**
     * @dp:宽高 296
     */
    public static final int dp_wh_296=0x0d70;
    /**
     * @dp:宽高 297
     */
    public static final int dp_wh_297=0x0d71;
    /**
     * @dp:宽高 298
     */
    public static final int dp_wh_298=0x0d72;
    /**
     * @dp:宽高 299
     */
    public static final int dp_wh_299=0x0d73;
    /**
     * @dp:宽高 2.5
     */
    public static final int dp_wh_2_5=0x0d74;
    /**
     * @dp:宽高 3
     */
    public static final int dp_wh_3=0x0d75;
    /**
     * @dp:宽高 30
     */
    public static final int dp_wh_30=0x0d76;
    /**
     * @dp:宽高 300
     */
    public static final int dp_wh_300=0x0d77;
    /**
     * @dp:宽高 301
     */
    public static final int dp_wh_301=0x0d78;
    /**
     * @dp:宽高 302
     */
    public static final int dp_wh_302=0x0d79;
    /**
     * @dp:宽高 303
     */
    public static final int dp_wh_303=0x0d7a;
    /**
     * @dp:宽高 304
     */
    public static final int dp_wh_304=0x0d7b;
    /**
     * @dp:宽高 305
     */
    public static final int dp_wh_305=0x0d7c;
    /**
     * @dp:宽高 306
     */
    public static final int dp_wh_306=0x0d7d;
    /**
     * @dp:宽高 307
     */
    public static final int dp_wh_307=0x0d7e;
    /**
     * @dp:宽高 308
     */
    public static final int dp_wh_308=0x0d7f;
    /**
     * @dp:宽高 309
     */
    public static final int dp_wh_309=0x0d80;
    /**
     * @dp:宽高 31
     */
    public static final int dp_wh_31=0x0d81;
    /**
     * @dp:宽高 310
     */
    public static final int dp_wh_310=0x0d82;
    /**
     * @dp:宽高 311
     */
    public static final int dp_wh_311=0x0d83;
    /**
     * @dp:宽高 312
     */
    public static final int dp_wh_312=0x0d84;
    /**
     * @dp:宽高 313
     */
    public static final int dp_wh_313=0x0d85;
    /**
     * @dp:宽高 314
     */
    public static final int dp_wh_314=0x0d86;
    /**
     * @dp:宽高 315
     */
    public static final int dp_wh_315=0x0d87;
    /**
     * @dp:宽高 316
     */
    public static final int dp_wh_316=0x0d88;
    /**
     * @dp:宽高 317
     */
    public static final int dp_wh_317=0x0d89;
    /**
     * @dp:宽高 318
     */
    public static final int dp_wh_318=0x0d8a;
    /**
     * @dp:宽高 319
     */
    public static final int dp_wh_319=0x0d8b;
    /**
     * @dp:宽高 32
     */
    public static final int dp_wh_32=0x0d8c;
    /**
     * @dp:宽高 320
     */
    public static final int dp_wh_320=0x0d8d;
    /**
     * @dp:宽高 321
     */
    public static final int dp_wh_321=0x0d8e;
    /**
     * @dp:宽高 322
     */
    public static final int dp_wh_322=0x0d8f;
    /**
     * @dp:宽高 323
     */
    public static final int dp_wh_323=0x0d90;
    /**
     * @dp:宽高 324
     */
    public static final int dp_wh_324=0x0d91;
    /**
     * @dp:宽高 325
     */
    public static final int dp_wh_325=0x0d92;
    /**
     * @dp:宽高 326
     */
    public static final int dp_wh_326=0x0d93;
    /**
     * @dp:宽高 327
     */
    public static final int dp_wh_327=0x0d94;
    /**
     * @dp:宽高 328
     */
    public static final int dp_wh_328=0x0d95;
    /**
     * @dp:宽高 329
     */
    public static final int dp_wh_329=0x0d96;
    /**
     * @dp:宽高 33
     */
    public static final int dp_wh_33=0x0d97;
    /**
     * @dp:宽高 330
     */
    public static final int dp_wh_330=0x0d98;
    /**
     * @dp:宽高 331
     */
    public static final int dp_wh_331=0x0d99;
    /**
     * @dp:宽高 332
     */
    public static final int dp_wh_332=0x0d9a;
    /**
     * @dp:宽高 333
     */
    public static final int dp_wh_333=0x0d9b;
    /**
     * @dp:宽高 334
     */
    public static final int dp_wh_334=0x0d9c;
    /**
     * @dp:宽高 335
     */
    public static final int dp_wh_335=0x0d9d;
    /**
     * @dp:宽高 336
     */
    public static final int dp_wh_336=0x0d9e;
    /**
     * @dp:宽高 337
     */
    public static final int dp_wh_337=0x0d9f;
    /**
     * @dp:宽高 338
     */
    public static final int dp_wh_338=0x0da0;
    /**
     * @dp:宽高 339
     */
    public static final int dp_wh_339=0x0da1;
    /**
     * @dp:宽高 34
     */
    public static final int dp_wh_34=0x0da2;
    /**
     * @dp:宽高 340
     */
    public static final int dp_wh_340=0x0da3;
    /**
     * @dp:宽高 341
     */
    public static final int dp_wh_341=0x0da4;
    /**
     * @dp:宽高 342
     */
    public static final int dp_wh_342=0x0da5;
    /**
     * @dp:宽高 343
     */
    public static final int dp_wh_343=0x0da6;
    /**
     * @dp:宽高 344
     */
    public static final int dp_wh_344=0x0da7;
    /**
     * @dp:宽高 345
     */
    public static final int dp_wh_345=0x0da8;
    /**
     * @dp:宽高 346
     */
    public static final int dp_wh_346=0x0da9;
    /**
     * @dp:宽高 347
     */
    public static final int dp_wh_347=0x0daa;
    /**
     * @dp:宽高 348
     */
    public static final int dp_wh_348=0x0dab;
    /**
     * @dp:宽高 349
     */
    public static final int dp_wh_349=0x0dac;
    /**
     * @dp:宽高 35
     */
    public static final int dp_wh_35=0x0dad;
    /**
     * @dp:宽高 350
     */
    public static final int dp_wh_350=0x0dae;
    /**
     * @dp:宽高 351
     */
    public static final int dp_wh_351=0x0daf;
    /**
     * @dp:宽高 352
     */
    public static final int dp_wh_352=0x0db0;
    /**
     * @dp:宽高 353
     */
    public static final int dp_wh_353=0x0db1;
    /**
     * @dp:宽高 354
     */
    public static final int dp_wh_354=0x0db2;
    /**
     * @dp:宽高 355
     */
    public static final int dp_wh_355=0x0db3;
    /**
     * @dp:宽高 356
     */
    public static final int dp_wh_356=0x0db4;
    /**
     * @dp:宽高 357
     */
    public static final int dp_wh_357=0x0db5;
    /**
     * @dp:宽高 358
     */
    public static final int dp_wh_358=0x0db6;
    /**
     * @dp:宽高 359
     */
    public static final int dp_wh_359=0x0db7;
    /**
     * @dp:宽高 36
     */
    public static final int dp_wh_36=0x0db8;
    /**
     * @dp:宽高 360
     */
    public static final int dp_wh_360=0x0db9;
    /**
     * @dp:宽高 361
     */
    public static final int dp_wh_361=0x0dba;
    /**
     * @dp:宽高 362
     */
    public static final int dp_wh_362=0x0dbb;
    /**
     * @dp:宽高 363
     */
    public static final int dp_wh_363=0x0dbc;
    /**
     * @dp:宽高 364
     */
    public static final int dp_wh_364=0x0dbd;
    /**
     * @dp:宽高 365
     */
    public static final int dp_wh_365=0x0dbe;
    /**
     * @dp:宽高 366
     */
    public static final int dp_wh_366=0x0dbf;
    /**
     * @dp:宽高 367
     */
    public static final int dp_wh_367=0x0dc0;
    /**
     * @dp:宽高 368
     */
    public static final int dp_wh_368=0x0dc1;
    /**
     * @dp:宽高 369
     */
    public static final int dp_wh_369=0x0dc2;
    /**
     * @dp:宽高 37
     */
    public static final int dp_wh_37=0x0dc3;
    /**
     * @dp:宽高 370
     */
    public static final int dp_wh_370=0x0dc4;
    /**
     * @dp:宽高 371
     */
    public static final int dp_wh_371=0x0dc5;
    /**
     * @dp:宽高 372
     */
    public static final int dp_wh_372=0x0dc6;
    /**
     * @dp:宽高 373
     */
    public static final int dp_wh_373=0x0dc7;
    /**
     * @dp:宽高 374
     */
    public static final int dp_wh_374=0x0dc8;
    /**
     * @dp:宽高 375
     */
    public static final int dp_wh_375=0x0dc9;
    /**
     * @dp:宽高 376
     */
    public static final int dp_wh_376=0x0dca;
    /**
     * @dp:宽高 377
     */
    public static final int dp_wh_377=0x0dcb;
    /**
     * @dp:宽高 378
     */
    public static final int dp_wh_378=0x0dcc;
    /**
     * @dp:宽高 379
     */
    public static final int dp_wh_379=0x0dcd;
    /**
     * @dp:宽高 38
     */
    public static final int dp_wh_38=0x0dce;
    /**
     * @dp:宽高 380
     */
    public static final int dp_wh_380=0x0dcf;
    /**
     * @dp:宽高 381
     */
    public static final int dp_wh_381=0x0dd0;
    /**
     * @dp:宽高 382
     */
    public static final int dp_wh_382=0x0dd1;
    /**
     * @dp:宽高 383
     */
    public static final int dp_wh_383=0x0dd2;
    /**
     * @dp:宽高 384
     */
    public static final int dp_wh_384=0x0dd3;
    /**
     * @dp:宽高 385
     */
    public static final int dp_wh_385=0x0dd4;
    /**
     * @dp:宽高 386
     */
    public static final int dp_wh_386=0x0dd5;
    /**
     * @dp:宽高 387
     */
    public static final int dp_wh_387=0x0dd6;
    /**
     * @dp:宽高 388
     */
    public static final int dp_wh_388=0x0dd7;
    /**
     * @dp:宽高 389
     */
    public static final int dp_wh_389=0x0dd8;
    /**
     * @dp:宽高 39
     */
    public static final int dp_wh_39=0x0dd9;
    /**
     * @dp:宽高 390
     */
    public static final int dp_wh_390=0x0dda;
    /**
     * @dp:宽高 391
     */
    public static final int dp_wh_391=0x0ddb;
    /**
     * @dp:宽高 392
     */
    public static final int dp_wh_392=0x0ddc;
    /**
     * @dp:宽高 393
     */
    public static final int dp_wh_393=0x0ddd;
    /**
     * @dp:宽高 394
     */
    public static final int dp_wh_394=0x0dde;
    /**
     * @dp:宽高 395
     */
    public static final int dp_wh_395=0x0ddf;
    /**
     * @dp:宽高 396
     */
    public static final int dp_wh_396=0x0de0;
    /**
     * @dp:宽高 397
     */
    public static final int dp_wh_397=0x0de1;
    /**
     * @dp:宽高 398
     */
    public static final int dp_wh_398=0x0de2;
    /**
     * @dp:宽高 399
     */
    public static final int dp_wh_399=0x0de3;
    /**
     * @dp:宽高 4
     */
    public static final int dp_wh_4=0x0de4;
    /**
     * @dp:宽高 40
     */
    public static final int dp_wh_40=0x0de5;
    /**
     * @dp:宽高 400
     */
    public static final int dp_wh_400=0x0de6;
    /**
     * @dp:宽高 401
     */
    public static final int dp_wh_401=0x0de7;
    /**
     * @dp:宽高 402
     */
    public static final int dp_wh_402=0x0de8;
    /**
     * @dp:宽高 403
     */
    public static final int dp_wh_403=0x0de9;
    /**
     * @dp:宽高 404
     */
    public static final int dp_wh_404=0x0dea;
    /**
     * @dp:宽高 405
     */
    public static final int dp_wh_405=0x0deb;
    /**
     * @dp:宽高 406
     */
    public static final int dp_wh_406=0x0dec;
    /**
     * @dp:宽高 407
     */
    public static final int dp_wh_407=0x0ded;
    /**
     * @dp:宽高 408
     */
    public static final int dp_wh_408=0x0dee;
    /**
     * @dp:宽高 409
     */
    public static final int dp_wh_409=0x0def;
    /**
     * @dp:宽高 41
     */
    public static final int dp_wh_41=0x0df0;
    /**
     * @dp:宽高 410
     */
    public static final int dp_wh_410=0x0df1;
    /**
     * @dp:宽高 411
     */
    public static final int dp_wh_411=0x0df2;
    /**
     * @dp:宽高 412
     */
    public static final int dp_wh_412=0x0df3;
    /**
     * @dp:宽高 413
     */
    public static final int dp_wh_413=0x0df4;
    /**
     * @dp:宽高 414
     */
    public static final int dp_wh_414=0x0df5;
    /**
     * @dp:宽高 415
     */
    public static final int dp_wh_415=0x0df6;
    /**
     * @dp:宽高 416
     */
    public static final int dp_wh_416=0x0df7;
    /**
     * @dp:宽高 417
     */
    public static final int dp_wh_417=0x0df8;
    /**
     * @dp:宽高 418
     */
    public static final int dp_wh_418=0x0df9;
    /**
     * @dp:宽高 419
     */
    public static final int dp_wh_419=0x0dfa;
    /**
     * @dp:宽高 42
     */
    public static final int dp_wh_42=0x0dfb;
    /**
     * @dp:宽高 420
     */
    public static final int dp_wh_420=0x0dfc;
    /**
     * @dp:宽高 421
     */
    public static final int dp_wh_421=0x0dfd;
    /**
     * @dp:宽高 422
     */
    public static final int dp_wh_422=0x0dfe;
    /**
     * @dp:宽高 423
     */
    public static final int dp_wh_423=0x0dff;
    /**
     * @dp:宽高 424
     */
    public static final int dp_wh_424=0x0e00;
    /**
     * @dp:宽高 425
     */
    public static final int dp_wh_425=0x0e01;
    /**
     * @dp:宽高 426
     */
    public static final int dp_wh_426=0x0e02;
    /**
     * @dp:宽高 427
     */
    public static final int dp_wh_427=0x0e03;
    /**
     * @dp:宽高 428
     */
    public static final int dp_wh_428=0x0e04;
    /**
     * @dp:宽高 429
     */
    public static final int dp_wh_429=0x0e05;
    /**
     * @dp:宽高 43
     */
    public static final int dp_wh_43=0x0e06;
    /**
     * @dp:宽高 430
     */
    public static final int dp_wh_430=0x0e07;
    /**
     * @dp:宽高 431
     */
    public static final int dp_wh_431=0x0e08;
    /**
     * @dp:宽高 432
     */
    public static final int dp_wh_432=0x0e09;
    /**
     * @dp:宽高 433
     */
    public static final int dp_wh_433=0x0e0a;
    /**
     * @dp:宽高 434
     */
    public static final int dp_wh_434=0x0e0b;
    /**
     * @dp:宽高 435
     */
    public static final int dp_wh_435=0x0e0c;
    /**
     * @dp:宽高 436
     */
    public static final int dp_wh_436=0x0e0d;
    /**
     * @dp:宽高 437
     */
    public static final int dp_wh_437=0x0e0e;
    /**
     * @dp:宽高 438
     */
    public static final int dp_wh_438=0x0e0f;
    /**
     * @dp:宽高 439
     */
    public static final int dp_wh_439=0x0e10;
    /**
     * @dp:宽高 44
     */
    public static final int dp_wh_44=0x0e11;
    /**
     * @dp:宽高 440
     */
    public static final int dp_wh_440=0x0e12;
    /**
     * @dp:宽高 441
     */
    public static final int dp_wh_441=0x0e13;
    /**
     * @dp:宽高 442
     */
    public static final int dp_wh_442=0x0e14;
    /**
     * @dp:宽高 443
     */
    public static final int dp_wh_443=0x0e15;
    /**
     * @dp:宽高 444
     */
    public static final int dp_wh_444=0x0e16;
    /**
     * @dp:宽高 445
     */
    public static final int dp_wh_445=0x0e17;
    /**
     * @dp:宽高 446
     */
    public static final int dp_wh_446=0x0e18;
    /**
     * @dp:宽高 447
     */
    public static final int dp_wh_447=0x0e19;
    /**
     * @dp:宽高 448
     */
    public static final int dp_wh_448=0x0e1a;
    /**
     * @dp:宽高 449
     */
    public static final int dp_wh_449=0x0e1b;
    /**
     * @dp:宽高 45
     */
    public static final int dp_wh_45=0x0e1c;
    /**
     * @dp:宽高 450
     */
    public static final int dp_wh_450=0x0e1d;
    /**
     * @dp:宽高 451
     */
    public static final int dp_wh_451=0x0e1e;
    /**
     * @dp:宽高 452
     */
    public static final int dp_wh_452=0x0e1f;
    /**
     * @dp:宽高 453
     */
    public static final int dp_wh_453=0x0e20;
    /**
     * @dp:宽高 454
     */
    public static final int dp_wh_454=0x0e21;
    /**
     * @dp:宽高 455
     */
    public static final int dp_wh_455=0x0e22;
    /**
     * @dp:宽高 456
     */
    public static final int dp_wh_456=0x0e23;
    /**
     * @dp:宽高 457
     */
    public static final int dp_wh_457=0x0e24;
    /**
     * @dp:宽高 458
     */
    public static final int dp_wh_458=0x0e25;
    /**
     * @dp:宽高 459
     */
    public static final int dp_wh_459=0x0e26;
    /**
     * @dp:宽高 46
     */
    public static final int dp_wh_46=0x0e27;
    /**
     * @dp:宽高 460
     */
    public static final int dp_wh_460=0x0e28;
    /**
     * @dp:宽高 461
     */
    public static final int dp_wh_461=0x0e29;
    /**
     * @dp:宽高 462
     */
    public static final int dp_wh_462=0x0e2a;
    /**
     * @dp:宽高 463
     */
    public static final int dp_wh_463=0x0e2b;
    /**
     * @dp:宽高 464
     */
    public static final int dp_wh_464=0x0e2c;
    /**
     * @dp:宽高 465
     */
    public static final int dp_wh_465=0x0e2d;
    /**
     * @dp:宽高 466
     */
    public static final int dp_wh_466=0x0e2e;
    /**
     * @dp:宽高 467
     */
    public static final int dp_wh_467=0x0e2f;
    /**
     * @dp:宽高 468
     */
    public static final int dp_wh_468=0x0e30;
    /**
     * @dp:宽高 469
     */
    public static final int dp_wh_469=0x0e31;
    /**
     * @dp:宽高 47
     */
    public static final int dp_wh_47=0x0e32;
    /**
     * @dp:宽高 470
     */
    public static final int dp_wh_470=0x0e33;
    /**
     * @dp:宽高 471
     */
    public static final int dp_wh_471=0x0e34;
    /**
     * @dp:宽高 472
     */
    public static final int dp_wh_472=0x0e35;
    /**
     * @dp:宽高 473
     */
    public static final int dp_wh_473=0x0e36;
    /**
     * @dp:宽高 474
     */
    public static final int dp_wh_474=0x0e37;
    /**
     * @dp:宽高 475
     */
    public static final int dp_wh_475=0x0e38;
    /**
     * @dp:宽高 476
     */
    public static final int dp_wh_476=0x0e39;
    /**
     * @dp:宽高 477
     */
    public static final int dp_wh_477=0x0e3a;
    /**
     * @dp:宽高 478
     */
    public static final int dp_wh_478=0x0e3b;
    /**
     * @dp:宽高 479
     */
    public static final int dp_wh_479=0x0e3c;
    /**
     * @dp:宽高 48
     */
    public static final int dp_wh_48=0x0e3d;
    /**
     * @dp:宽高 480
     */
    public static final int dp_wh_480=0x0e3e;
    /**
     * @dp:宽高 481
     */
    public static final int dp_wh_481=0x0e3f;
    /**
     * @dp:宽高 482
     */
    public static final int dp_wh_482=0x0e40;
    /**
     * @dp:宽高 483
     */
    public static final int dp_wh_483=0x0e41;
    /**
     * @dp:宽高 484
     */
    public static final int dp_wh_484=0x0e42;
    /**
     * @dp:宽高 485
     */
    public static final int dp_wh_485=0x0e43;
    /**
     * @dp:宽高 486
     */
    public static final int dp_wh_486=0x0e44;
    /**
     * @dp:宽高 487
     */
    public static final int dp_wh_487=0x0e45;
    /**
     * @dp:宽高 488
     */
    public static final int dp_wh_488=0x0e46;
    /**
     * @dp:宽高 489
     */
    public static final int dp_wh_489=0x0e47;
    /**
     * @dp:宽高 49
     */
    public static final int dp_wh_49=0x0e48;
    /**
     * @dp:宽高 490
     */
    public static final int dp_wh_490=0x0e49;
    /**
     * @dp:宽高 491
     */
    public static final int dp_wh_491=0x0e4a;
    /**
     * @dp:宽高 492
     */
    public static final int dp_wh_492=0x0e4b;
    /**
     * @dp:宽高 493
     */
    public static final int dp_wh_493=0x0e4c;
    /**
     * @dp:宽高 494
     */
    public static final int dp_wh_494=0x0e4d;
    /**
     * @dp:宽高 495
     */
    public static final int dp_wh_495=0x0e4e;
    /**
     * @dp:宽高 496
     */
    public static final int dp_wh_496=0x0e4f;
    /**
     * @dp:宽高 497
     */
    public static final int dp_wh_497=0x0e50;
    /**
     * @dp:宽高 498
     */
    public static final int dp_wh_498=0x0e51;
    /**
     * @dp:宽高 499
     */
    public static final int dp_wh_499=0x0e52;
    /**
     * @dp:宽高 4.5
     */
    public static final int dp_wh_4_5=0x0e53;
    /**
     * @dp:宽高 5
     */
    public static final int dp_wh_5=0x0e54;
    /**
     * @dp:宽高 50
     */
    public static final int dp_wh_50=0x0e55;
    /**
     * @dp:宽高 500
     */
    public static final int dp_wh_500=0x0e56;
    /**
     * @dp:宽高 51
     */
    public static final int dp_wh_51=0x0e57;
    /**
     * @dp:宽高 52
     */
    public static final int dp_wh_52=0x0e58;
    /**
     * @dp:宽高 53
     */
    public static final int dp_wh_53=0x0e59;
    /**
     * @dp:宽高 54
     */
    public static final int dp_wh_54=0x0e5a;
    /**
     * @dp:宽高 55
     */
    public static final int dp_wh_55=0x0e5b;
    /**
     * @dp:宽高 56
     */
    public static final int dp_wh_56=0x0e5c;
    /**
     * @dp:宽高 57
     */
    public static final int dp_wh_57=0x0e5d;
    /**
     * @dp:宽高 58
     */
    public static final int dp_wh_58=0x0e5e;
    /**
     * @dp:宽高 59
     */
    public static final int dp_wh_59=0x0e5f;
    /**
     * @dp:宽高 6
     */
    public static final int dp_wh_6=0x0e60;
    /**
     * @dp:宽高 60
     */
    public static final int dp_wh_60=0x0e61;
    /**
     * @dp:宽高 61
     */
    public static final int dp_wh_61=0x0e62;
    /**
     * @dp:宽高 62
     */
    public static final int dp_wh_62=0x0e63;
    /**
     * @dp:宽高 63
     */
    public static final int dp_wh_63=0x0e64;
    /**
     * @dp:宽高 64
     */
    public static final int dp_wh_64=0x0e65;
    /**
     * @dp:宽高 65
     */
    public static final int dp_wh_65=0x0e66;
    /**
     * @dp:宽高 66
     */
    public static final int dp_wh_66=0x0e67;
    /**
     * @dp:宽高 67
     */
    public static final int dp_wh_67=0x0e68;
    /**
     * @dp:宽高 68
     */
    public static final int dp_wh_68=0x0e69;
    /**
     * @dp:宽高 69
     */
    public static final int dp_wh_69=0x0e6a;
    /**
     * @dp:宽高 7
     */
    public static final int dp_wh_7=0x0e6b;
    /**
     * @dp:宽高 70
     */
    public static final int dp_wh_70=0x0e6c;
    /**
     * @dp:宽高 71
     */
    public static final int dp_wh_71=0x0e6d;
    /**
     * @dp:宽高 72
     */
    public static final int dp_wh_72=0x0e6e;
    /**
     * @dp:宽高 73
     */
    public static final int dp_wh_73=0x0e6f;
    /**
     * @dp:宽高 74
     */
    public static final int dp_wh_74=0x0e70;
    /**
     * @dp:宽高 75
     */
    public static final int dp_wh_75=0x0e71;
    /**
     * @dp:宽高 76
     */
    public static final int dp_wh_76=0x0e72;
    /**
     * @dp:宽高 77
     */
    public static final int dp_wh_77=0x0e73;
    /**
     * @dp:宽高 78
     */
    public static final int dp_wh_78=0x0e74;
    /**
     * @dp:宽高 79
     */
    public static final int dp_wh_79=0x0e75;
    /**
     * @dp:宽高 7.5
     */
    public static final int dp_wh_7_5=0x0e76;
    /**
     * @dp:宽高 8
     */
    public static final int dp_wh_8=0x0e77;
    /**
     * @dp:宽高 80
     */
    public static final int dp_wh_80=0x0e78;
    /**
     * @dp:宽高 81
     */
    public static final int dp_wh_81=0x0e79;
    /**
     * @dp:宽高 82
     */
    public static final int dp_wh_82=0x0e7a;
    /**
     * @dp:宽高 83
     */
    public static final int dp_wh_83=0x0e7b;
    /**
     * @dp:宽高 84
     */
    public static final int dp_wh_84=0x0e7c;
    /**
     * @dp:宽高 85
     */
    public static final int dp_wh_85=0x0e7d;
    /**
     * @dp:宽高 86
     */
    public static final int dp_wh_86=0x0e7e;
    /**
     * @dp:宽高 87
     */
    public static final int dp_wh_87=0x0e7f;
    /**
     * @dp:宽高 88
     */
    public static final int dp_wh_88=0x0e80;
    /**
     * @dp:宽高 89
     */
    public static final int dp_wh_89=0x0e81;
    /**
     * @dp:宽高 9
     */
    public static final int dp_wh_9=0x0e82;
    /**
     * @dp:宽高 90
     */
    public static final int dp_wh_90=0x0e83;
    /**
     * @dp:宽高 91
     */
    public static final int dp_wh_91=0x0e84;
    /**
     * @dp:宽高 92
     */
    public static final int dp_wh_92=0x0e85;
    /**
     * @dp:宽高 93
     */
    public static final int dp_wh_93=0x0e86;
    /**
     * @dp:宽高 94
     */
    public static final int dp_wh_94=0x0e87;
    /**
     * @dp:宽高 95
     */
    public static final int dp_wh_95=0x0e88;
    /**
     * @dp:宽高 96
     */
    public static final int dp_wh_96=0x0e89;
    /**
     * @dp:宽高 97
     */
    public static final int dp_wh_97=0x0e8a;
    /**
     * @dp:宽高 98
     */
    public static final int dp_wh_98=0x0e8b;
    /**
     * @dp:宽高 99
     */
    public static final int dp_wh_99=0x0e8c;
    /**
     * @dp:宽高 -1
     */
    public static final int dp_wh_m_1=0x0e8d;
    /**
     * @dp:宽高 -10
     */
    public static final int dp_wh_m_10=0x0e8e;
    /**
     * @dp:宽高 -2
     */
    public static final int dp_wh_m_2=0x0e8f;
    /**
     * @dp:宽高 -20
     */
    public static final int dp_wh_m_20=0x0e90;
    /**
     * @dp:宽高 -30
     */
    public static final int dp_wh_m_30=0x0e91;
    /**
     * @dp:宽高 -5
     */
    public static final int dp_wh_m_5=0x0e92;
    /**
     * @dp:宽高 -50
     */
    public static final int dp_wh_m_50=0x0e93;
    /**
     * @dp:宽高 -60
     */
    public static final int dp_wh_m_60=0x0e94;
    /**
     * @dp:宽高 -8
     */
    public static final int dp_wh_m_8=0x0e95;
    /**
     * <br>Default height of FastScroller</br>
     */
    public static final int fastscroll_default_thickness=0x0e96;
    /**
     * <br>margin of FastScroller to left or right of RecyclerView</br>
     */
    public static final int fastscroll_margin=0x0e97;
    /**
     * <br>Minimum amount of scrollable items for which the Fast Scroll UI will be shown</br>
     */
    public static final int fastscroll_minimum_range=0x0e98;
    /**
     * The int stored here is a position in the shared sequence, not a length. The dp_wh_ fields
     * show this: dp_wh_200 holds 0x0d07, which is 3335, not 200. Neither the number in a name nor
     * the size in a comment can be read back from the field.
     */
    public static final int header_height=0x0e99;
    public static final int header_padding=0x0e9a;
    public static final int header_title=0x0e9b;
    /**
     * The _colored, _dark and _light variants take neighbouring values only because their names
     * sort that way. The code sets no rule that the variants stay adjacent, so they cannot be
     * found by adding an offset to one of them.
     */
    public static final int highlight_alpha_material_colored=0x0e9c;
    public static final int highlight_alpha_material_dark=0x0e9d;
    public static final int highlight_alpha_material_light=0x0e9e;
    /**
     * hint_alpha_ sorts before hint_pressed_alpha_ because 'a' comes before 'p'. The two pressed
     * entries therefore come after both plain ones, at 0x0ea1 and 0x0ea2.
     */
    public static final int hint_alpha_material_dark=0x0e9f;
    public static final int hint_alpha_material_light=0x0ea0;
    public static final int hint_pressed_alpha_material_dark=0x0ea1;
    public static final int hint_pressed_alpha_material_light=0x0ea2;
    /**
     * item_touch_helper_swipe_escape_max_velocity sorts before
     * item_touch_helper_swipe_escape_velocity because 'm' comes before 'v'. The longer name takes
     * the lower value, 0x0ea4.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x0ea3;
    public static final int item_touch_helper_swipe_escape_max_velocity=0x0ea4;
    public static final int item_touch_helper_swipe_escape_velocity=0x0ea5;
    /**
     * @dimen:BottomSheet 的最大宽度。
     */
    public static final int material_bottom_sheet_max_width=0x0ea6;
    /**
     * @dimen:距离时间选择器边缘的填充。
     */
    public static final int material_clock_display_padding=0x0ea7;
    /**
     * @dimen:时钟文本底部和时钟表面顶部之间的边距。
     */
    public static final int material_clock_face_margin_top=0x0ea8;
    /**
     * @dimen:时钟指针中央点的半径。
     */
    public static final int material_clock_hand_center_dot_radius=0x0ea9;
    /**
     * @dimen:时钟手部的填充。
     */
    public static final int material_clock_hand_padding=0x0eaa;
    /**
     * @dimen:时钟指针的宽度。
     */
    public static final int material_clock_hand_stroke_width=0x0eab;
    /**
     * @dimen:时钟中数字文本的大小。
     */
    public static final int material_clock_number_text_size=0x0eac;
    /**
     * @dimen:周期选择（PM/AM）的高度。
     */
    public static final int material_clock_period_toggle_height=0x0ead;
    /**
     * @dimen:周期选择（PM/AM）的边缘填充。
     */
    public static final int material_clock_period_toggle_margin_left=0x0eae;
    /**
     * @dimen:周期选择（PM/AM）的宽度。
     */
    public static final int material_clock_period_toggle_width=0x0eaf;
    /**
     * @dimen:时钟的大小。
     */
    public static final int material_clock_size=0x0eb0;
    /**
     * The material_ fields without doc comments continue the same count as the commented block
     * above them. That block ends at material_clock_size, 0x0eb0, so material_cursor_inset_bottom
     * takes 0x0eb1.
     */
    public static final int material_cursor_inset_bottom=0x0eb1;
    public static final int material_cursor_inset_top=0x0eb2;
    public static final int material_cursor_width=0x0eb3;
    public static final int material_emphasis_disabled=0x0eb4;
    public static final int material_emphasis_high_type=0x0eb5;
    public static final int material_emphasis_medium=0x0eb6;
    /**
     * material_filled_edittext_font_1_3_ and _font_2_0_ are distinct names, each taking its own
     * padding_bottom and padding_top pair. Within a pair, bottom sorts before top, so bottom
     * always holds the lower value.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom=0x0eb7;
    public static final int material_filled_edittext_font_1_3_padding_top=0x0eb8;
    public static final int material_filled_edittext_font_2_0_padding_bottom=0x0eb9;
    public static final int material_filled_edittext_font_2_0_padding_top=0x0eba;
    public static final int material_font_1_3_box_collapsed_padding_top=0x0ebb;
    public static final int material_font_2_0_box_collapsed_padding_top=0x0ebc;
    public static final int material_helper_text_default_padding_top=0x0ebd;
    public static final int material_helper_text_font_1_3_padding_horizontal=0x0ebe;
    public static final int material_helper_text_font_1_3_padding_top=0x0ebf;
    public static final int material_input_text_to_prefix_suffix_padding=0x0ec0;
    public static final int material_text_view_test_line_height=0x0ec1;
    public static final int material_text_view_test_line_height_override=0x0ec2;
    public static final int material_textinput_default_width=0x0ec3;
    public static final int material_textinput_max_width=0x0ec4;
    public static final int material_textinput_min_width=0x0ec5;
    /**
     * material_time_picker_ sorts before material_timepicker_ because '_' comes before 'p'. The
     * dialog margin therefore lands after both minimum screen sizes, at 0x0ec8.
     */
    public static final int material_time_picker_minimum_screen_height=0x0ec6;
    public static final int material_time_picker_minimum_screen_width=0x0ec7;
    public static final int material_timepicker_dialog_buttons_margin_top=0x0ec8;
    /**
     * The four inset sides appear as bottom, end, start, top because that is name order, not
     * layout order. A new side or variant goes into its alphabetical slot, which shifts every
     * later value, including the picker inset at 0x0ecd.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom=0x0ec9;
    public static final int mtrl_alert_dialog_background_inset_end=0x0eca;
    public static final int mtrl_alert_dialog_background_inset_start=0x0ecb;
    public static final int mtrl_alert_dialog_background_inset_top=0x0ecc;
    public static final int mtrl_alert_dialog_picker_background_inset=0x0ecd;
    /**
     * @dimen:没有文本的徽章与徽章的一条边之间的水平距离。
     */
    public static final int mtrl_badge_horizontal_edge_offset=0x0ece;
    /**
     * @dimen:长徽章文本的内部水平填充。
     */
    public static final int mtrl_badge_long_text_horizontal_padding=0x0ecf;
    /**
     * @dimen:无文本的徽章的半径。
     */
    public static final int mtrl_badge_radius=0x0ed0;
    /**
     * @dimen:有文本的徽章在其文本与徽章边缘之间的水平距离。
     */
    public static final int mtrl_badge_text_horizontal_edge_offset=0x0ed1;
    /**
     * mtrl_badge_text_size sorts after mtrl_badge_text_horizontal_edge_offset because 'h' comes
     * before 's'. That places it inside the run of documented badge fields, at 0x0ed2.
     */
    public static final int mtrl_badge_text_size=0x0ed2;
    /**
     * Both toolbar action offsets sort after every mtrl_badge_text_ name because 'o' comes before
     * 't' only at the word level. In character order, "text_" comes before "tool". The horizontal
     * and vertical offsets then follow in name order, at 0x0ed3 and 0x0ed4.
     */
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=0x0ed3;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=0x0ed4;
    /**
     * @dimen:标签文本具有文本的标签的半径。
     */
    public static final int mtrl_badge_with_text_radius=0x0ed5;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode comes before the mtrl_bottomappbar_fab_ names because
     * uppercase 'O' (0x4F) sorts before '_' (0x5F). Changing this name's case would move it and
     * renumber the fab_ entries after it.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x0ed6;
    public static final int mtrl_bottomappbar_fab_bottom_margin=0x0ed7;
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x0ed8;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x0ed9;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x0eda;
    /**
     * This is the last value in the shown run, 0x0edb. A name that sorts after it takes 0x0edc,
     * which keeps the sequence free of gaps.
     */
    public static final int mtrl_bottomappbar_height=0x0edb;
  }
}
