-- Stand-in for the content that the app downloads from its server: the start command and the tests load it into the app's database.
INSERT INTO venues VALUES (1, 'Main Stage', 'Park entrance', 'Main Stage', 33.78722, -84.38, 1, 2, 1);
INSERT INTO venues VALUES (2, 'Échappée Tent', 'Lakeside', 'Échappée Tent', 33.8025, -84.38, 0, 0, 0);
INSERT INTO venues VALUES (3, 'Blue Hall', 'North', 'Blue Hall', 34.5, -84.38, 0, 0, 0);
INSERT INTO venues VALUES (4, 'Blue Hall', 'East', 'Blue Hall', 33.78, -84.165, 0, 0, 0);
INSERT INTO venues VALUES (5, 'acoustic corner', 'Food court', 'acoustic corner', 33.825, -84.38, 1, 0, 0);
INSERT INTO performances VALUES (1, 'Night Band', 'Sat 21:00', 'Night Band', 1, 2100);
INSERT INTO performances VALUES (2, 'Zed Quartet', 'Sat 18:00', 'Zed Quartet', 1, 1800);
INSERT INTO object_tags VALUES (4, 1, 10);
INSERT INTO object_tags VALUES (4, 1, 30);
INSERT INTO object_tags VALUES (4, 2, 10);
INSERT INTO object_tags VALUES (4, 3, 20);
INSERT INTO object_tags VALUES (4, 3, 30);
INSERT INTO object_tags VALUES (4, 4, 20);
