-- Source of data.db: sqlite3 data.db < data.sql
-- items: read by position (SELECT *); column 4 is the translation the lists show, 5..10 the
-- daily word's other languages; fav is '0' or '1'.
CREATE TABLE category (_id TEXT PRIMARY KEY, name TEXT, detail TEXT, c3 TEXT, c4 TEXT, c5 TEXT,
    c6 TEXT, c7 TEXT, c8 TEXT, image TEXT);
CREATE TABLE items (_id TEXT PRIMARY KEY, id_cat TEXT, category TEXT, en TEXT, ceb TEXT, es TEXT,
    de TEXT, it TEXT, tr TEXT, ru TEXT, ar TEXT, fav TEXT DEFAULT '0');

INSERT INTO category VALUES ('1', 'Greetings', 'Say hello and goodbye', '', '', '', '', '', '', 'images/greetings.png');
INSERT INTO category VALUES ('2', 'Basics', 'Words for every day', '', '', '', '', '', '', 'images/basics.png');
INSERT INTO category VALUES ('3', 'Shopping', 'At the market', '', '', '', '', '', '', 'images/shopping.png');

INSERT INTO items VALUES ('1', '1', 'Greetings', 'Hello', 'Kumusta', 'Hola', 'Hallo', 'Ciao', 'Merhaba', 'Привет', 'مرحبا', '0');
INSERT INTO items VALUES ('2', '1', 'Greetings', 'Good morning', 'Maayong buntag', 'Buenos días', 'Guten Morgen', 'Buongiorno', 'Günaydın', 'Доброе утро', 'صباح الخير', '0');
INSERT INTO items VALUES ('3', '1', 'Greetings', 'Good night', 'Maayong gabii', 'Buenas noches', 'Gute Nacht', 'Buona notte', 'İyi geceler', 'Спокойной ночи', 'تصبح على خير', '0');
INSERT INTO items VALUES ('4', '2', 'Basics', 'Yes', 'Oo', 'Sí', 'Ja', 'Sì', 'Evet', 'Да', 'نعم', '0');
INSERT INTO items VALUES ('5', '2', 'Basics', 'No', 'Dili', 'No', 'Nein', 'No', 'Hayır', 'Нет', 'لا', '0');
INSERT INTO items VALUES ('6', '2', 'Basics', 'Thank you', 'Salamat', 'Gracias', 'Danke', 'Grazie', 'Teşekkür ederim', 'Спасибо', 'شكرا', '0');
INSERT INTO items VALUES ('7', '3', 'Shopping', 'How much is this?', 'Tagpila kini?', '¿Cuánto cuesta?', 'Wie viel kostet das?', 'Quanto costa?', 'Bu ne kadar?', 'Сколько это стоит?', 'كم سعر هذا؟', '0');
INSERT INTO items VALUES ('8', '3', 'Shopping', 'Too expensive', 'Mahal kaayo', 'Demasiado caro', 'Zu teuer', 'Troppo caro', 'Çok pahalı', 'Слишком дорого', 'غالي جدا', '0');
